/*
 * Writes the given time as mm:ss and seeks the video view to it. For 61000 ms, the label reads
 * 01:01.
 */
package com.calnovio.videoeffect.activity;

class PlaybackProgressRunnable implements Runnable {
    final ProgressSeekListener owner;
    final int timeMs;

    PlaybackProgressRunnable(ProgressSeekListener p, int t) { owner = p; timeMs = t; }

    @Override
    public void run() {
        // The label is updated even when there is no video view to seek.
        owner.activity.currentTimeView.setText(String.format("%02d:%02d", (timeMs / 1000) / 60, (timeMs / 1000) % 60));
        if (owner.activity.videoView != null) {
            owner.activity.videoView.seekTo(timeMs);
        }
    }
}
