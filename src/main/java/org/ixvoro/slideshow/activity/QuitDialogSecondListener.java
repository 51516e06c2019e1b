/*
 * Reaches the activity through the ShareExitClickListener that built the dialog. It dismisses
 * first, with state loss allowed so the dismiss still commits after state is saved, and then calls
 * finishWithResult.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Leaving for home confirmed.
 */
class QuitDialogSecondListener implements View.OnClickListener {
    final ShareExitClickListener owner;
    final QuitDialogFragment dialog;

    QuitDialogSecondListener(ShareExitClickListener owner, QuitDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        owner.activity.finishWithResult();
    }
}
