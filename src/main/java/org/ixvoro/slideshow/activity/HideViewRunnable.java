/*
 * Posted by SlideShowPlayerListener. When run, it resumes the preview of that listener's
 * activity's slide view and does nothing else.
 */
package org.ixvoro.slideshow.activity;

/**
 * The effect panel hidden: the preview goes on.
 */
class HideViewRunnable implements Runnable {
    final SlideShowPlayerListener owner;

    HideViewRunnable(SlideShowPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.slideView.resumePreview();
    }
}
