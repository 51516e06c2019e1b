/*
 * Queued after the effect cut range changes. It sets the seek bar maximum to the cut length and
 * writes the current and total times as mm:ss.
 */
package com.calnovio.videoeffect.activity;

import android.widget.TextView;

class EffectProgressRunnable implements Runnable {
    final EffectPreviewCallback owner;

    EffectProgressRunnable(EffectPreviewCallback p) { owner = p; }

    @Override
    public void run() {
        if (owner.activity.videoView != null) {
            int duration = owner.activity.videoView.getVideoCutDuration();
            // Measured from the cut start: at 12000 ms with a start of 4000 ms, the position is
            // 8000 ms.
            int currentPos = owner.activity.videoView.getCurPlayMs() - owner.activity.videoView.getStartTime();
            owner.activity.seekBar.setMax(duration);
            TextView currentView = owner.activity.currentTimeView;
            // Truncates to whole seconds: 8000 ms shows 00:08, and 61999 ms shows 01:01.
            currentView.setText(String.format("%02d:%02d", (currentPos / 1000) / 60, (currentPos / 1000) % 60));
            TextView totalView = owner.activity.totalTimeView;
            totalView.setText(String.format("%02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60));
        }
    }
}
