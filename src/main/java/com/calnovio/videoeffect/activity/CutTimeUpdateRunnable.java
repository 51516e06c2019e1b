/*
 * Queued after the trim range changes. It sets the seek bar maximum to the cut length and
 * refreshes the current and total time labels from the video view.
 */
package com.calnovio.videoeffect.activity;

import android.widget.TextView;

class CutTimeUpdateRunnable implements Runnable {
    final VideoTrimCallback owner;

    CutTimeUpdateRunnable(VideoTrimCallback p) { owner = p; }

    @Override
    public void run() {
        // Does nothing when the activity has no video view.
        if (owner.activity.videoView != null) {
            int cutDuration = owner.activity.videoView.getVideoCutDuration();
            // The position is relative to the cut start: playback at 7000 ms with a start of 5000
            // ms shows 00:02.
            int currentPlay = owner.activity.videoView.getCurPlayMs() - owner.activity.videoView.getStartTime();
            owner.activity.seekBar.setMax(cutDuration);
            TextView currentView = owner.activity.currentTimeView;
            // Converts milliseconds to mm:ss with truncation: 75500 ms gives 75 s, shown as 01:15.
            currentView.setText(String.format("%02d:%02d", (currentPlay / 1000) / 60, (currentPlay / 1000) % 60));
            TextView totalView = owner.activity.totalTimeView;
            totalView.setText(String.format("%02d:%02d", (cutDuration / 1000) / 60, (cutDuration / 1000) % 60));
        }
    }
}
