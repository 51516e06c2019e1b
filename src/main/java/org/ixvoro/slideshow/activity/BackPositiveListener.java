/*
 * Dismisses the quit dialog first, allowing state loss, and only then asks ShareActivity to finish
 * with its result, so the dialog is gone before the screen closes.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Back confirmed: the screen closes with its result.
 */
class BackPositiveListener implements View.OnClickListener {
    final ShareActivity activity;
    final QuitDialogFragment dialog;

    BackPositiveListener(ShareActivity activity, QuitDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        activity.finishWithResult();
    }
}
