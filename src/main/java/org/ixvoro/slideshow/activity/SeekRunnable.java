/*
 * Turns the effect's start fraction into a position in the show and seeks there.
 */
package org.ixvoro.slideshow.activity;

/**
 * Shows the show where the edited effect starts (a fraction of its length).
 */
class SeekRunnable implements Runnable {
    final SlideShowPlayerListener owner;
    final float startRange;

    SeekRunnable(SlideShowPlayerListener owner, float startRange) {
        this.owner = owner;
        this.startRange = startRange;
    }

    @Override
    public void run() {
        // The product is cut toward zero by the cast: 0.25 of a duration of 40000 seeks to 10000,
        // and 0.3333 of 1000 seeks to 333.
        owner.activity.slideView.seekTo((int) (startRange * owner.activity.slideView.getDuration()));
    }
}
