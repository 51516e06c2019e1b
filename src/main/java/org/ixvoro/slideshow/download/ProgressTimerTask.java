/*
 * Timer tick that reads the bar, adds one, and posts either that value or, once it passes 100, a
 * completion step to the dialog's handler. The task cancels itself when it completes.
 */
package org.ixvoro.slideshow.download;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final DownloadDialog dialog;
    final boolean dismissOnFinish;

    ProgressTimerTask(DownloadDialog downloadDialog, boolean z) {
        this.dialog = downloadDialog;
        this.dismissOnFinish = z;
    }

    @Override
    public void run() {
        if (this.dialog.cancelled) {
            // cancel() only stops later ticks; this tick still goes on to post one more step.
            cancel();
        }
        int progress = this.dialog.progressBar.getProgress() + 1;
        // For example, a bar at 100 gives 101, so the task stops and posts CompletionRunnable
        // instead of a new value.
        if (progress > 100 || progress <= 0) {
            cancel();
            this.dialog.handler.post(new CompletionRunnable(this));
            return;
        }
        this.dialog.handler.post(new ProgressRunnable(this, progress));
    }
}
