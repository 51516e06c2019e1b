/*
 * UI-thread runnable that carries one progress value from ReverseEventListener to the activity's
 * updateProgress.
 */
package com.calnovio.videoeditor.activity;

class ReverseProgressTask implements Runnable {
    final ReverseEventListener listener;
    final int progress;

    ReverseProgressTask(ReverseEventListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.activity.updateProgress(this.progress);
    }
}
