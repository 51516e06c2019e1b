package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the save-format dialog without exporting.
 */
class NegativeClickListener implements View.OnClickListener {
    final VideoToAudioActivity activity;
    final Dialog dialog;

    NegativeClickListener(VideoToAudioActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
