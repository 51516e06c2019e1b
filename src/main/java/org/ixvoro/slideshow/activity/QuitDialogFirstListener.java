/*
 * The quit dialog's first button clears the activity's isCalledForResult flag and dismisses the
 * dialog, leaving the screen open.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Reaches the activity through the ShareExitClickListener that built the dialog.
 */
class QuitDialogFirstListener implements View.OnClickListener {
    final ShareExitClickListener owner;
    final QuitDialogFragment dialog;

    QuitDialogFirstListener(ShareExitClickListener owner, QuitDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before dismissing, so it is already false once the dialog is gone.
        owner.activity.isCalledForResult = false;
        dialog.dismissAllowingStateLoss();
    }
}
