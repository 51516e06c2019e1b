/*
 * Listener for the bottom download dialog shown while a locked effect is previewed. On cancel it
 * hides the dialog. If the preview state saved by EffectSelectListener is complete, it also marks
 * the effect locked again, reports it to the effect view listener and reselects its row in the
 * adapter. Completion is ignored.
 */
package com.calnovio.videoeditor.activity;

import org.ixvoro.slideshow.download.DownloadDialog;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectCancelCallback implements DownloadDialog.DownloadListener {
    final EffectSelectListener owner;

    EffectCancelCallback(EffectSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void cancel(boolean downloading) {
        owner.activity.bottomDownloader.hide();
        // All four values are stored by onEffectPreviewReady; an index of -1 is treated as no
        // previewed effect, and the relock is then skipped.
        if (owner.activity.effectViewListener != null && owner.activity.specialEffectRes != null && owner.activity.blurMenuIndex != -1 && owner.activity.filterEffect != null) {
            SpecialEffectRes.UnlockState.setLocked(owner.activity, owner.activity.specialEffectRes.getName(), true);
            owner.activity.effectViewListener.onEffectChanged(owner.activity.blurMenuIndex, owner.activity.specialEffectRes);
            owner.activity.filterEffect.selectPosition(owner.activity.blurMenuIndex);
        }
    }

    @Override
    public void onComplete(boolean refreshRequired) {
    }
}
