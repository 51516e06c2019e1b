/*
 * Posted by the activity's ProgressChangeListener and reached through it. When run, it makes the
 * activity's playButton visible and changes nothing else.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

/**
 * Dragging the time bar paused the player: its play button shows.
 */
class SeekStartRunnable implements Runnable {

    final SlideShowActivity.ProgressChangeListener owner;

    SeekStartRunnable(SlideShowActivity.ProgressChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.playButton.setVisibility(View.VISIBLE);
    }
}
