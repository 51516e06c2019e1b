/*
 * A view click handler that only dismisses the dialog it was built with. The stored activity is
 * not used by the click.
 */
package com.calnovio.videoeffect.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    final AlertDialog dialog;

    DialogCancelClickListener(VideoEffectActivity host, AlertDialog d) {
        activity = host;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
