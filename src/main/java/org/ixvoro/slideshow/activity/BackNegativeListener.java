/*
 * Cancel button of the quit dialog: clears ShareActivity's isBackRequested flag, then dismisses
 * the dialog even if the state has already been saved.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

class BackNegativeListener implements View.OnClickListener {
    final ShareActivity activity;
    final QuitDialogFragment dialog;

    BackNegativeListener(ShareActivity activity, QuitDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.isBackRequested = false;
        dialog.dismissAllowingStateLoss();
    }
}
