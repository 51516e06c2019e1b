/*
 * Runnable that starts SlideShowActivity's slide view at position 0 when run.
 */
package org.ixvoro.slideshow.activity;

class SlideShowStartTask implements Runnable {
    final SlideShowActivity activity;

    SlideShowStartTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.slideView.startAt(0);
    }
}
