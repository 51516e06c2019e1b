/*
 * Runnable that calls SlideShowActivity.startPlayback each time it runs, with no checks of its
 * own.
 */
package org.ixvoro.slideshow.activity;

class SlideShowRefreshTask implements Runnable {
    final SlideShowActivity activity;

    SlideShowRefreshTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startPlayback();
    }
}
