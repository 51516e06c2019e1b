/*
 * Listens to the effect panel that VideoEffectSelectHandler.onEffectPreviewReady opens. When the
 * panel is cancelled, it locks the effect again and reselects it using the effect position,
 * resource and adapter that the handler saved on the activity.
 */
package com.calnovio.videoeffect.activity;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectCancelCallback implements DownloadDialog.DownloadListener
{
    final VideoEffectSelectHandler selectHandler;
    
    /**
     * Completion needs no action here.
     */
    @Override
    public void onComplete(final boolean b) {
    }
    
    @Override
    public void cancel(final boolean b) {
        // The panel is hidden first, whether or not the state below is complete.
        this.selectHandler.activity.effectPanel.hide();
        // effectPosition -1 means no effect was chosen; if any of the four values is missing, only
        // the hide takes place.
        if (this.selectHandler.activity.effectViewListener != null && this.selectHandler.activity.specialEffectRes != null && this.selectHandler.activity.effectPosition != -1 && this.selectHandler.activity.specialEffectAdapter != null) {
            // The effect is stored as locked under its name, then reported as changed and selected
            // again in the list.
            SpecialEffectRes.UnlockState.setLocked(this.selectHandler.activity, this.selectHandler.activity.specialEffectRes.getName(), true);
            this.selectHandler.activity.effectViewListener.onEffectChanged(this.selectHandler.activity.effectPosition, this.selectHandler.activity.specialEffectRes);
            this.selectHandler.activity.specialEffectAdapter.selectPosition(this.selectHandler.activity.effectPosition);
        }
    }
    
    EffectCancelCallback(final VideoEffectSelectHandler selectHandler) {
        this.selectHandler = selectHandler;
    }
}
