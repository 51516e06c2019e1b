/*
 * Runs on the UI thread after a failed reverse. It shows a message chosen by error code, clears
 * the success and running flags, releases the reverser, deletes any output file, then refreshes
 * the UI and ends the reverse flow.
 */
package com.calnovio.videoeditor.activity;

import android.text.TextUtils;

import com.calnovio.common.util.ToastUtils;

import java.io.File;

class ReverseFailureTask implements Runnable {
    final ReverseEventListener listener;
    final int errorCode;

    ReverseFailureTask(ReverseEventListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        VideoReverseActivity.timestamp = System.currentTimeMillis();
        // Code 1 has its own message and codes 2 and 3 share one. Any other code, including 0 or a
        // negative, gets the generic failure text.
        if (errorCode == 1) {
            ToastUtils.show(listener.activity, "The video is destroyed!", 0);
        } else if (errorCode == 2) {
            ToastUtils.show(listener.activity, "Not Support Video Format, temporarily!", 0);
        } else if (errorCode == 3) {
            ToastUtils.show(listener.activity, "Not Support Video Format, temporarily!", 0);
        } else {
            ToastUtils.show(listener.activity, "Reverse Failure!", 0);
        }

        listener.activity.succeeded = false;
        listener.activity.reversing = false;
        if (listener.activity.videoReverser != null) {
            listener.activity.videoReverser.release();
            listener.activity.videoReverser = null;
        }

        // The file is deleted only when a path is set and the file exists. Exceptions are printed
        // rather than rethrown, so the rest of the cleanup still runs.
        if (!TextUtils.isEmpty(listener.activity.outputPath)) {
            try {
                File file = new File(listener.activity.outputPath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        listener.activity.outputPath = null;
        listener.activity.updateUi();
        listener.activity.finishReverse();
    }
}
