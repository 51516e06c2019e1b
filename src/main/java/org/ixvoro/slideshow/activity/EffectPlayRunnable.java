/*
 * Restarts slide playback from frame 0 in continuous mode; SpecialEffectListener posts it 100 ms
 * after EffectApplyRunnable on the same handler, so the new effect is already installed.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import org.ixvoro.slideshow.view.PlayFlow;

class EffectPlayRunnable implements Runnable {
    final SpecialEffectListener listener;

    EffectPlayRunnable(SpecialEffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The play button hides while playback restarts from frame 0.
        this.listener.activity.playButton.setVisibility(View.INVISIBLE);
        this.listener.activity.slideView.startPlay(0, PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY);
    }

}
