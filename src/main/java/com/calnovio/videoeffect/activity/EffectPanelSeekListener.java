/*
 * Handles the resolution chosen from the selector opened by the share listener. It marks the
 * project unsaved and starts an export at that resolution.
 */
package com.calnovio.videoeffect.activity;

import org.ixvoro.slideshow.utils.ResolutionSelector;

class EffectPanelSeekListener implements ResolutionSelector.OnResolutionSelectListener
{
    final VideoEffectActivity.ShareClickListener shareListener;
    
    @Override
    public void onResolutionSelected(final int n) {
        this.shareListener.activity.isSaved = false;
        final VideoEffectActivity activity = this.shareListener.activity;
        final StringBuilder sb = new StringBuilder();
        sb.append(n);
        sb.append("P_click");
        // n is the chosen resolution, passed on unchanged.
        this.shareListener.activity.exportVideo(n);
    }
    
    EffectPanelSeekListener(final VideoEffectActivity.ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
}
