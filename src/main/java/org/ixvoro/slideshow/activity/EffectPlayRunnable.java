package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.view.PlayFlow;

class EffectPlayRunnable implements Runnable {
    final SpecialEffectListener listener;

    EffectPlayRunnable(SpecialEffectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE. The play button hides while playback restarts from frame 0.
        this.listener.activity.playButton.setVisibility(4);
        this.listener.activity.slideView.startPlay(0, PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY);
    }

}
