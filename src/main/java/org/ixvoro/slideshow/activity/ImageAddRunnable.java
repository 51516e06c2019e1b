package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

/**
 * Carries one image to the UI thread and appends it to the activity's slide view, which has to
 * exist when this runs.
 */
class ImageAddRunnable implements Runnable {
    final VideoImageRes image;
    final SlideShowActivity activity;

    ImageAddRunnable(SlideShowActivity activity, VideoImageRes videoImageRes) {
        this.activity = activity;
        this.image = videoImageRes;
    }

    @Override
    public void run() {
        activity.slideView.addImage(image);
    }
}
