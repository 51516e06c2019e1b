/*
 * Runs on the dialog's handler once ProgressTimerTask pushes progress past 100. It swaps the
 * detail view for the finished view and shows the cancel button. Unless the user cancelled, it
 * passes the task's dismissOnFinish flag to onComplete.
 */
package org.ixvoro.slideshow.download;

import android.view.View;

class CompletionRunnable implements Runnable {
    final ProgressTimerTask task;

    CompletionRunnable(ProgressTimerTask progressTimerTask) {
        this.task = progressTimerTask;
    }

    @Override
    public void run() {
        this.task.dialog.cancelButton.setVisibility(View.VISIBLE);
        this.task.dialog.textDownView.setVisibility(View.VISIBLE);
        this.task.dialog.detailView.setVisibility(View.GONE);
        // Checking cancelled here stops a cancel that arrives mid-animation from also reporting
        // completion.
        if (this.task.dialog.listener != null && !this.task.dialog.cancelled) {
            this.task.dialog.listener.onComplete(this.task.dismissOnFinish);
        }
    }
}
