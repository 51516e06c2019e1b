/*
 * Posted by SlideShowPlayerListener. When run, it shows the activity's playButton, the same step
 * SeekStartRunnable takes after a drag.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

/**
 * The player was paused for an effect edit: its play button shows.
 */
class ShowViewRunnable implements Runnable {
    final SlideShowPlayerListener owner;

    ShowViewRunnable(SlideShowPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.playButton.setVisibility(View.VISIBLE);
    }
}
