/*
 * A view click handler that dismisses the dialog passed to its constructor. Its activity field
 * plays no part in the click.
 */
package com.calnovio.videoeffect.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    final AlertDialog dialog;

    DialogDismissClickListener(VideoEffectActivity host, AlertDialog d) {
        activity = host;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
