/*
 * On click, dismisses the given effect dialog with dismissAllowingStateLoss, so the dismissal goes
 * through without an exception even after the host has saved its state.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class DialogDismissListener implements View.OnClickListener {
    final ShareExitClickListener owner;
    final EffectDialogFragment dialog;

    DialogDismissListener(ShareExitClickListener shareExitClickListener, EffectDialogFragment exitDialog) {
        this.owner = shareExitClickListener;
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
