/*
 * Runnable that moves the time seek bar back to zero.
 */
package org.ixvoro.slideshow.activity;

class SlideShowProgressResetTask implements Runnable {

    final SlideShowActivity activity;
    SlideShowProgressResetTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeSeekBar.setProgress(0);
    }
}
