/*
 * Handles taps on the dialog's cancel button. It decides from the progress bar whether the
 * download had already finished, resets and dismisses the dialog, and stores the outcome in the
 * dialog's cancelled flag. The listener is then told whether this was a real cancel.
 */
package org.ixvoro.slideshow.download;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DownloadDialog dialog;

    CancelClickListener(DownloadDialog downloadDialog) {
        this.dialog = downloadDialog;
    }

    @Override
    public void onClick(View v) {
        // This must be computed before resetDialog, because resetDialog sets the bar back to 0.
        // For example, 100 of 100 counts as finished, so cancelled is false; 40 of 100 gives
        // cancelled true.
        boolean finished = this.dialog.progressBar == null || this.dialog.progressBar.getProgress() >= this.dialog.progressBar.getMax();
        this.dialog.resetDialog();
        if (finished) {
            this.dialog.cancelled = false;
        } else {
            this.dialog.cancelled = true;
        }
        if (this.dialog.listener != null) {
            this.dialog.listener.cancel(this.dialog.cancelled);
        }
    }
}
