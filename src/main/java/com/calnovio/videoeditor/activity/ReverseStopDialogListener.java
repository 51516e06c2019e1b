/*
 * Dialog button handler that marks the reverse as cancelled and then finishes it. ReversePlayTask
 * checks this flag before it starts the reverser.
 */
package com.calnovio.videoeditor.activity;

import android.content.DialogInterface;

class ReverseStopDialogListener implements DialogInterface.OnClickListener {
    final VideoReverseActivity activity;

    ReverseStopDialogListener(VideoReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.cancelled = true;
        this.activity.finishReverse();
    }
}
