/*
 * Receives background color and blur changes from the background bar. Each change marks the
 * project unsaved and posts a runnable that applies the value to the video view.
 */
package com.calnovio.videoeffect.activity;

import com.calnovio.videoeffect.widget.BackgroundBar;

class EffectPanelBlurHandler implements BackgroundBar.BlurColorListener
{
    final VideoEffectActivity activity;
    
    @Override
    public void onBgColorChanged(final int n) {
        this.activity.isSaved = false;
        this.activity.mHandler.post(new SetBgColorRunnable(this, n));
    }
    
    @Override
    public void onBlurChanged(final int n) {
        this.activity.isSaved = false;
        // SetBlurRunnable also pauses playback before changing the blur.
        this.activity.mHandler.post(new SetBlurRunnable(this, n));
    }
    
    EffectPanelBlurHandler(final VideoEffectActivity activity) {
        this.activity = activity;
    }
}
