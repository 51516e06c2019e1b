/*
 * Dialog button handler that just dismisses the dialog it belongs to and leaves the editor
 * unchanged.
 */
package com.calnovio.videoeditor.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final VideoEditorActivity activity;

    DismissDialogClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
