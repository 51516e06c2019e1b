/*
 * When run, seeks the slide view of the listener's activity to the stored index, and does nothing
 * if that view is null.
 */
package org.ixvoro.slideshow.activity;

class ProgressCallbackRunnable implements Runnable {

    final SlideStickerListener owner;
    final int index;

    ProgressCallbackRunnable(SlideStickerListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        if (owner.activity.slideView != null) {
            owner.activity.slideView.seekTo(this.index);
        }

    }
}
