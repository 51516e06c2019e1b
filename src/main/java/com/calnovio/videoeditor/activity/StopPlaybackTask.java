/*
 * Posted task that restarts the player and refreshes progress, and does nothing when the video
 * view is null.
 */
package com.calnovio.videoeditor.activity;

class StopPlaybackTask implements Runnable {
    final VideoEditorActivity activity;

    StopPlaybackTask(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.videoView != null) {
            activity.videoView.restartPlayer();
            activity.refreshProgress();
        }
    }
}
