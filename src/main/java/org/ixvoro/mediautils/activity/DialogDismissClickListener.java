/*
 * On click, asks VideoToAudioActivity to preview its current selection and then dismisses the
 * given dialog, in that order.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final VideoToAudioActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(final VideoToAudioActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.previewSelection();
        dialog.dismiss();
    }
}
