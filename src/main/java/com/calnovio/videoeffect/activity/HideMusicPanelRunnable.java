/*
 * When run, it makes the activity's start button invisible and clears the effect preview, if a
 * video view exists.
 */
package com.calnovio.videoeffect.activity;

import android.view.View;

class HideMusicPanelRunnable implements Runnable
{
    final VideoEffectActivity activity;
    
    @Override
    public void run() {
        // startButton is used without a null check, unlike videoView.
        this.activity.startButton.setVisibility(View.INVISIBLE);
        if (this.activity.videoView != null) {
            this.activity.videoView.clearEffectPreview();
        }
    }
    
    HideMusicPanelRunnable(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
