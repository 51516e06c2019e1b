/*
 * Runs on the UI thread after a successful reverse. It shows the output path, records success,
 * releases and clears the reverser, then refreshes the UI and ends the reverse flow.
 */
package com.calnovio.videoeditor.activity;

import com.calnovio.common.util.ToastUtils;

class ReverseSuccessTask implements Runnable {
    final ReverseEventListener listener;

    ReverseSuccessTask(ReverseEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The stored timestamp is set 5000 ms before now, whereas the failure path stores the
        // current time.
        VideoReverseActivity.timestamp = System.currentTimeMillis() - 5000L;
        ToastUtils.show(listener.activity, "Reverse success, save :" + listener.activity.outputPath, 0);
        listener.activity.succeeded = true;
        listener.activity.reversing = false;
        if (listener.activity.videoReverser != null) {
            listener.activity.videoReverser.release();
            listener.activity.videoReverser = null;
        }

        listener.activity.updateUi();
        listener.activity.finishReverse();
    }
}
