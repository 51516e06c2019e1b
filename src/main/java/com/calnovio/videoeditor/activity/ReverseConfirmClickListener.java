/*
 * Confirm button handler that starts reversing at the activity's current resolution, then
 * dismisses the dialog.
 */
package com.calnovio.videoeditor.activity;

import android.app.AlertDialog;
import android.view.View;

class ReverseConfirmClickListener implements View.OnClickListener {
    final VideoReverseActivity activity;
    final AlertDialog dialog;

    ReverseConfirmClickListener(VideoReverseActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The resolution is read at click time, so an option picked earlier takes effect.
        this.activity.startReverse(this.activity.resolution);
        this.dialog.dismiss();
    }
}
