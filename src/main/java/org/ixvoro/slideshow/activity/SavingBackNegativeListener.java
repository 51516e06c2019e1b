/*
 * Clears both flags on the activity before closing the dialog, so the back press that opened it no
 * longer counts and the output isn't marked for deletion.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Back while saving, declined: the saving goes on and its file is kept.
 */
class SavingBackNegativeListener implements View.OnClickListener {
    final ShareActivity activity;
    final QuitDialogFragment dialog;

    SavingBackNegativeListener(ShareActivity activity, QuitDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both flags are set before dismissing, so they are already false once the dialog is gone.
        activity.shouldDeleteOutput = false;
        activity.isBackRequested = false;
        dialog.dismissAllowingStateLoss();
    }
}
