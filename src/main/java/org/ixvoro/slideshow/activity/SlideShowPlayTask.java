/*
 * Runnable that resumes playback of the activity's slide view.
 */
package org.ixvoro.slideshow.activity;

class SlideShowPlayTask implements Runnable {

    final SlideShowActivity activity;
    SlideShowPlayTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slideView.resumePlay();
    }
}
