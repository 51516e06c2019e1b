/*
 * When the dialog it listens to is cancelled, for example by Back, it ends the reverse flow
 * through finishReverse.
 */
package com.calnovio.videoeditor.activity;

import android.content.DialogInterface;

class ReverseCancelListener implements DialogInterface.OnCancelListener {
    final VideoReverseActivity activity;

    ReverseCancelListener(VideoReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.finishReverse();
    }
}
