/*
 * Applies a cut bar option as the video view's fit state. It then shows the background button for
 * options 3, 4 and 5 and hides it otherwise. When the button is shown, it also queues a scroll of
 * the bottom bar to its end 100 ms later.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class FitStateDelayRunnable implements Runnable {
    final EffectPreviewCallback owner;
    final int fitState;

    FitStateDelayRunnable(EffectPreviewCallback p, int s) {
        owner = p;
        fitState = s;
    }

    @Override
    public void run() {
        if (owner.activity.videoView != null) {
            owner.activity.videoView.setFitState(fitState);
        }
        View stickerBobView = owner.activity.findViewById(R.id.BackgroundBtn);
        // The button lookup may return null, in which case only the fit state is applied.
        if (stickerBobView != null) {
            if (fitState == 3 || fitState == 4 || fitState == 5) {
                stickerBobView.setVisibility(View.VISIBLE);
                owner.activity.mHandler.postDelayed(new DelayedLayoutRunnable(this), 100L);
            } else {
                stickerBobView.setVisibility(View.GONE);
            }
        }
    }
}
