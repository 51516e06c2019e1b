/*
 * Marks the output for deletion and then cancels the conversion. The activity is reached through
 * the ShareExitClickListener that built the dialog.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Leaving for home while saving, confirmed: the saving stops, then the screen goes home.
 */
class SavingDialogSecondListener implements View.OnClickListener {
    final ShareExitClickListener owner;
    final QuitDialogFragment dialog;

    SavingDialogSecondListener(ShareExitClickListener owner, QuitDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        // The flag must be set before cancelConvert. If the order were swapped, the cancel would
        // see the old value.
        owner.activity.shouldDeleteOutput = true;
        owner.activity.cancelConvert();
    }
}
