/*
 * Inserts one image into the slide view of the activity reached through the edit listener; the
 * slide view has to exist at run time.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageInsertRunnable implements Runnable {
    final VideoImageRes image;
    final SlideShowEditListener holder;

    ImageInsertRunnable(SlideShowEditListener ab, VideoImageRes videoImageRes) {
        this.holder = ab;
        this.image = videoImageRes;
    }

    @Override
    public void run() {
        holder.activity.slideView.insertImage(image);
    }
}
