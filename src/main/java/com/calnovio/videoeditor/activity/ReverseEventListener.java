/*
 * Receives reverser callbacks and hands each one to the activity's UI thread as a task through
 * runOnUiThread.
 */
package com.calnovio.videoeditor.activity;

import org.ixvoro.mediautils.video.VideoReverser;

class ReverseEventListener implements VideoReverser.ReverseListener {
    final VideoReverseActivity activity;

    ReverseEventListener(VideoReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode) {
        activity.runOnUiThread(new ReverseFailureTask(this, errorCode));
    }

    @Override
    public void onProgress(int progress) {
        // Progress is forwarded only when it differs from the last stored value, so repeated
        // percentages post nothing.
        if (progress != activity.progress) {
            activity.progress = progress;
            activity.runOnUiThread(new ReverseProgressTask(this, progress));
        }
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ReverseSuccessTask(this));
    }
}
