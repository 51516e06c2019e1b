/*
 * Dialog button handler that closes the dialog and then has the preview activity check the video
 * duration.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class PreviewDismissExitListener implements DialogInterface.OnClickListener {
    final PreviewActivity previewActivity;

    PreviewDismissExitListener(PreviewActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        previewActivity.checkVideoDuration();
    }
}
