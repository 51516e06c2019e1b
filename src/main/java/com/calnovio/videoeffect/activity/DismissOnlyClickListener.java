/*
 * A dialog button handler that dismisses the dialog given to the callback. It ignores the button
 * index and its stored activity.
 */
package com.calnovio.videoeffect.activity;

import android.content.DialogInterface;

class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    final VideoEffectActivity activity;

    DismissOnlyClickListener(VideoEffectActivity host) { activity = host; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
