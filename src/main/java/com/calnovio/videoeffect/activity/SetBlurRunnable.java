/*
 * Applies a blur size to the video view after pausing playback, and skips it while the video view
 * is null.
 */
package com.calnovio.videoeffect.activity;

class SetBlurRunnable implements Runnable
{
    final int blurSize;
    final EffectPanelBlurHandler blurHandler;
    
    @Override
    public void run() {
        if (this.blurHandler.activity.videoView != null) {
            this.blurHandler.activity.videoView.pause();
            // 0 is passed on as 1; every other value, for example 5, goes through unchanged.
            if (this.blurSize == 0) {
                this.blurHandler.activity.videoView.setBlurSize(1);
            }
            else {
                this.blurHandler.activity.videoView.setBlurSize(this.blurSize);
            }
        }
    }
    
    SetBlurRunnable(final EffectPanelBlurHandler blurHandler, final int blurSize) {
        this.blurHandler = blurHandler;
        this.blurSize = blurSize;
    }
}
