/*
 * Finishes the activity with its result and then dismisses the exit dialog when clicked, with no
 * check on a running conversion, unlike ExitConfirmClickListener.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class ExitFinishClickListener implements View.OnClickListener {
    final ShareExitClickListener listener;
    final EffectDialogFragment dialog;

    ExitFinishClickListener(ShareExitClickListener listener, EffectDialogFragment dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.finishWithResult();
        this.dialog.dismissAllowingStateLoss();
    }
}
