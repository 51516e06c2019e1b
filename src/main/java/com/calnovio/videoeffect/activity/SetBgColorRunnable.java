/*
 * Applies a background color chosen in the background bar to the video view, and skips it while
 * the video view is null.
 */
package com.calnovio.videoeffect.activity;

class SetBgColorRunnable implements Runnable
{
    final int color;
    final EffectPanelBlurHandler blurHandler;
    
    @Override
    public void run() {
        if (this.blurHandler.activity.videoView != null) {
            this.blurHandler.activity.videoView.setBgColor(this.color);
        }
    }
    
    SetBgColorRunnable(final EffectPanelBlurHandler blurHandler, final int color) {
        this.blurHandler = blurHandler;
        this.color = color;
    }
}
