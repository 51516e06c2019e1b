/*
 * Sets the trim option as the video view's fit state when a video view exists. It shows the
 * background button for options 3, 4 and 5 and hides it for any other value, with no delayed
 * bottom bar scroll.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class FitStateRunnable implements Runnable {
    final VideoTrimCallback owner;
    final int fitState;

    FitStateRunnable(VideoTrimCallback p, int s) {
        owner = p;
        fitState = s;
    }

    @Override
    public void run() {
        if (owner.activity.videoView != null) {
            owner.activity.videoView.setFitState(fitState);
        }
        View stickerBobView = owner.activity.findViewById(R.id.BackgroundBtn);
        if (stickerBobView != null) {
            if (fitState == 3 || fitState == 4 || fitState == 5) {
                stickerBobView.setVisibility(View.VISIBLE);
            } else {
                stickerBobView.setVisibility(View.GONE);
            }
        }
    }
}
