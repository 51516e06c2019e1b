/*
 * Posted task that removes the loading overlay, hides the play button, refreshes progress and
 * restarts the player when the video view exists.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ResetPlaybackTask implements Runnable {
    final VideoEditorActivity activity;

    ResetPlaybackTask(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.playButton.setVisibility(View.INVISIBLE);
        activity.refreshProgress();
        if (activity.videoView != null) {
            activity.videoView.restartPlayer();
        }
    }
}
