/*
 * Seeks the slide view to the time bar's progress, so the bar's units must match the ones seekTo
 * takes.
 */
package org.ixvoro.slideshow.activity;

/**
 * The time bar let go: the player shows the frame at its position.
 */
class SeekStopRunnable implements Runnable {

    final SlideShowActivity.ProgressChangeListener owner;

    SeekStopRunnable(SlideShowActivity.ProgressChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The seek is skipped when the slide view is null, because the runnable may run after the
        // view has been cleared.
        if (owner.activity.slideView != null) {
            owner.activity.slideView.seekTo(owner.activity.timeSeekBar.getProgress());
        }
    }
}
