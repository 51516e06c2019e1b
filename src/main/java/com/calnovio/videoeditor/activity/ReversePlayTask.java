/*
 * Runnable that starts the activity's reverser unless the reverse was cancelled or the reverser
 * has already been cleared.
 */
package com.calnovio.videoeditor.activity;

class ReversePlayTask implements Runnable {
    final VideoReverseActivity activity;

    ReversePlayTask(VideoReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.cancelled && this.activity.videoReverser != null) {
            this.activity.videoReverser.start();
        }

    }
}
