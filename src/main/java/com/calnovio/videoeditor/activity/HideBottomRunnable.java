/*
 * Runnable that makes the editor's play button invisible, keeping its layout space, and starts
 * playback of the video view when one exists.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class HideBottomRunnable implements Runnable {
    final VideoEditorActivity activity;

    HideBottomRunnable(VideoEditorActivity videoEditorActivity) {
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        this.activity.playButton.setVisibility(View.INVISIBLE);
        if (this.activity.videoView != null) {
            this.activity.videoView.startPlayback();
        }
    }
}
