/*
 * Runs on the dialog's handler and applies one value computed by ProgressTimerTask, so 42 sets the
 * bar to 42 and the text to "42%".
 */
package org.ixvoro.slideshow.download;

class ProgressRunnable implements Runnable {
    final int progress;
    final ProgressTimerTask task;

    ProgressRunnable(ProgressTimerTask progressTimerTask, int i) {
        this.task = progressTimerTask;
        this.progress = i;
    }

    @Override
    public void run() {
        this.task.dialog.progressBar.setProgress(this.progress);
        this.task.dialog.progressText.setText(this.progress + "%");
    }
}
