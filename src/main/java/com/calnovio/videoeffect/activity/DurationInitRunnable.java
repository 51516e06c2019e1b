/*
 * Queued after the trim is cancelled. It resets the display to the whole video: the seek bar
 * maximum becomes the full duration and the current label reads 00:00.
 */
package com.calnovio.videoeffect.activity;

import android.widget.TextView;

class DurationInitRunnable implements Runnable {
    final VideoTrimCallback owner;

    DurationInitRunnable(VideoTrimCallback p) { owner = p; }

    @Override
    public void run() {
        if (owner.activity.videoView != null) {
            int duration = owner.activity.videoView.getDuringTime();
            owner.activity.seekBar.setMax(duration);
            owner.activity.currentTimeView.setText(String.format("%02d:%02d", 0, 0));
            TextView totalView = owner.activity.totalTimeView;
            // For a duration of 125000 ms, the total label reads 02:05.
            totalView.setText(String.format("%02d:%02d", (duration / 1000) / 60, (duration / 1000) % 60));
        }
    }
}
