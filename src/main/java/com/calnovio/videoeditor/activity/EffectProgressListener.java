/*
 * Handles the effect adjust panel. A range edit updates the stored effect's start and end ratios
 * and moves the playback, seek bar and time label to the edited point. The add button opens the
 * effect picker unless 30 effects already exist. A removal is posted to the main handler. Range
 * edits and removals clear the saved flag, and range edits and adds pause playback first.
 */
package com.calnovio.videoeditor.activity;

import com.calnovio.videoeffect.widget.EffectAdjustPanel;

import org.ixvoro.slideshow.filter.effect.SpecialEffectManager;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;

class EffectProgressListener implements EffectAdjustPanel.EffectAdjustListener {
    final VideoEditorActivity activity;

    EffectProgressListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int index, float minProgress, float maxProgress, boolean duringScrolling) {
        activity.saved = false;
        if (activity.videoView != null) {
            activity.videoView.pausePlayback();
        }
        if (activity.specialEffectManager != null) {
            SpecialEffectRes effectRes = activity.specialEffectManager.getEffect(index);
            if (effectRes != null) {
                // Ratios are compared at thousandth precision, so a change smaller than 0.001
                // counts as no movement.
                int fromProgress = (int) (effectRes.getStartRatio() * 1000);
                int toProgress = (int) (effectRes.getEndRatio() * 1000);
                // Seeks to the end handle only when a finished drag kept the start and moved the end;
                // stored 0.2–0.5, new 0.2–0.6 seeks to 0.6.
                float selectRatio = (!duringScrolling && (int) (minProgress * 1000) == fromProgress && (int) (maxProgress * 1000) != toProgress) ? maxProgress : minProgress;
                // The new range is stored only after the comparison, because the old ratios decide
                // which handle moved.
                effectRes.setRange(minProgress, maxProgress);
                if (activity.videoView != null) {
                    // The ratio times the total length gives the seek time; 0.6 of a 30000 ms
                    // video seeks to 18000 ms.
                    activity.videoView.seekTo((int) (selectRatio * activity.videoView.getTotalTimeMs()));
                    if (activity.seekBar != null) {

                        int val = (int) (selectRatio * activity.videoView.getTotalTimeMs());
                        // The seek bar gets the same millisecond value that was passed to seekTo.
                        activity.seekBar.setProgress(val);

                        // Continuing the example, 18000 ms shows as 00:18.
                        activity.currentTimeView.setText(String.format("%02d:%02d", val / 1000 / 60, val / 1000 % 60));
                    }
                }
            }
        }
    }

    @Override
    public void onAddClick() {
        if (activity.videoView != null) {
            activity.videoView.pausePlayback();
        }
        if (activity.specialEffectManager == null) {
            activity.specialEffectManager = new SpecialEffectManager();
        }
        // 30 is the cap, and MaxEffectToastTask shows the same number in its message.
        if (activity.specialEffectManager.getEffectCount() >= 30) {
            // The toast is posted in place of opening the picker, so the current panel stays.
            activity.mainHandler.post(new MaxEffectToastTask(this));
        } else {
            activity.onTypeSelect(VideoEditorActivity.BottomType.Effect);
        }
    }

    @Override
    public void onEffectRemoved(int index) {
        activity.saved = false;
        // Removal is deferred to the handler; EffectSelectTask reads the effect at this index
        // before removing it.
        activity.mainHandler.post(new EffectSelectTask(this, index));
    }
}
