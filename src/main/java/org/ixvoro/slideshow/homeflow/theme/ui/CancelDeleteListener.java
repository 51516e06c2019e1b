/*
 * A click only dismisses the AlertDialog it was given, so the dialog closes and no theme is
 * removed by this listener.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener clickListener;
    final AlertDialog dialog;

    CancelDeleteListener(DeleteClickListener clickListener, AlertDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
