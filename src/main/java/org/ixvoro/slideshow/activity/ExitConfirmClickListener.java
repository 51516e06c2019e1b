/*
 * Handles the exit dialog's confirm button: a running conversion is cancelled, otherwise the
 * activity finishes with its result, and the dialog is dismissed in both cases.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class ExitConfirmClickListener implements View.OnClickListener {
    final ShareExitClickListener listener;
    final EffectDialogFragment dialog;

    ExitConfirmClickListener(ShareExitClickListener listener, EffectDialogFragment dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // isConverting picks the branch, so confirming during a conversion calls cancelConvert
        // instead of finishWithResult.
        if (this.listener.activity.isConverting) {
            this.listener.activity.cancelConvert();
        } else {
            this.listener.activity.finishWithResult();
        }
        this.dialog.dismissAllowingStateLoss();
    }

}
