/*
 * Posted task that writes a millisecond time into the editor's current-time label as mm:ss.
 */
package com.calnovio.videoeditor.activity;

class DurationTextTask implements Runnable {
    final VideoEditorActivity activity;
    final int durationMs;

    DurationTextTask(VideoEditorActivity activity, int durationMs) {
        this.activity = activity;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        // Integer division splits the time, so 125000 ms becomes 125 s and shows 02:05; minutes
        // are not capped, so 6000000 ms shows 100:00.
        activity.currentTimeView.setText(String.format("%02d:%02d", durationMs / 1000 / 60, durationMs / 1000 % 60));
    }
}
