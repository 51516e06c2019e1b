/*
 * Closes the ringtone dialog without applying anything, so no ringtone setting is requested.
 */
package org.ixvoro.slideshow.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Serves as the dialog's cancel button.
 */
class RingtoneDialogCancelListener implements View.OnClickListener {
    final ShareActivity activity;
    final Dialog dialog;

    RingtoneDialogCancelListener(ShareActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
