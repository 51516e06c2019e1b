/*
 * Restarts slideshow playback from the beginning and hides the play button.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class SlideShowResetTask implements Runnable {

    final SlideShowPlayerListener owner;
    SlideShowResetTask(SlideShowPlayerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.playButton.setVisibility(View.GONE);
        // The order stop, seek to 0, start makes playback begin at time zero instead of
        // continuing.
        owner.activity.slideView.stopPlay();
        owner.activity.slideView.seekTo(0);
        owner.activity.slideView.startPlay();
    }
}
