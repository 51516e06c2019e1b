package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the save-format dialog without exporting.
 */
class DialogCancelClickListener implements View.OnClickListener {
    final AudioEditorActivity activity;
    final Dialog dialog;

    DialogCancelClickListener(AudioEditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
