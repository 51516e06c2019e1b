/*
 * Dismisses with state loss allowed, then calls cancelConvert. Unlike the home-leaving path, it
 * leaves shouldDeleteOutput unchanged.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Back while saving, confirmed: the saving stops and the partial file goes.
 */
class SavingBackPositiveListener implements View.OnClickListener {
    final ShareActivity activity;
    final QuitDialogFragment dialog;

    SavingBackPositiveListener(ShareActivity activity, QuitDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        // Called after dismissing, so the dialog is gone before the cancel starts.
        activity.cancelConvert();
    }
}
