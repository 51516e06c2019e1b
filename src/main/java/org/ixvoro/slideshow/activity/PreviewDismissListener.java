/*
 * Dialog button handler that only closes the dialog and leaves the preview activity untouched.
 */
package org.ixvoro.slideshow.activity;

import android.content.DialogInterface;

class PreviewDismissListener implements DialogInterface.OnClickListener {
    final PreviewActivity previewActivity;

    PreviewDismissListener(PreviewActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
