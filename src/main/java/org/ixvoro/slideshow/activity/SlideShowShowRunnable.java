/*
 * When run, shows the play button again and stops the music player if one exists.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class SlideShowShowRunnable implements Runnable {

    final SlideShowActivity.SlideEventHandler owner;

    SlideShowShowRunnable(SlideShowActivity.SlideEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.playButton.setVisibility(View.VISIBLE);
        if(owner.activity.musicPlayer != null) {
            owner.activity.musicPlayer.stop();
        }

    }
}
