/*
 * Handles the effect picker. A chosen effect is copied into the editor's effect manager and
 * applied through a posted ApplyEffectRunnable. A preview of a locked effect stores its adapter,
 * resource and index on the editor, then opens the download dialog and a reward tip dialog.
 * Confirm and cancel both return to effect editing.
 */
package com.calnovio.videoeditor.activity;

import android.os.Bundle;

import com.calnovio.videoeditor.widget.RewardTipDialog;
import com.calnovio.videoeffect.widget.VideoEffectView;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectSelectListener implements VideoEffectView.EffectSelectListener {
    final VideoEditorActivity activity;

    EffectSelectListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChanged(int index, SpecialEffectRes res) {
        activity.saved = false;
        if (activity.specialEffectManager == null) {
            activity.specialEffectManager = new SpecialEffectManager();
        }
        activity.specialEffectManager.addEffect(res.copy());
        // Without a video view or handler the effect is only stored: no playback restarts and the
        // panel does not switch, since ApplyEffectRunnable does both.
        if (activity.videoView != null && activity.mainHandler != null) {
            activity.mainHandler.post(new ApplyEffectRunnable(this));
        }
    }

    @Override
    public void onEffectPreviewReady(int index, SpecialEffectRes res, SpecialEffectAdapter adapter) {
        // EffectCancelCallback reads these three fields back on cancel, so they are set before
        // that listener is attached.
        activity.filterEffect = adapter;
        activity.specialEffectRes = res;
        activity.blurMenuIndex = index;
        activity.bottomDownloader.setIcon(null, activity.specialEffectRes.loadIconBitmap(activity));
        // The dialog is reset before the new listener is set and it is shown, so each preview
        // starts from a fresh dialog state.
        activity.bottomDownloader.resetDialog();
        activity.bottomDownloader.setListener(new EffectCancelCallback(this));
        activity.bottomDownloader.show();
        // The tip tells how a locked effect is unlocked.
        RewardTipDialog tip = new RewardTipDialog();
        Bundle args = new Bundle();
        args.putString("text_key", activity.getString(R.string.editor_effect_locked));
        tip.setArguments(args);
        // reward_tip is the fragment tag under which the tip dialog is added.
        tip.show(activity.getSupportFragmentManager(), "reward_tip");
    }

    @Override
    public void onConfirm() {
        // Confirm and cancel both lead back to the effect editing panel.
        activity.onTypeSelect(VideoEditorActivity.BottomType.Effect_Edit);
    }

    @Override
    public void onCancel() {
        activity.onTypeSelect(VideoEditorActivity.BottomType.Effect_Edit);
    }
}
