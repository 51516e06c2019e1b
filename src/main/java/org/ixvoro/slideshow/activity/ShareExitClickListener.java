/*
 * Handles the exit button on the share screen by showing a quit confirmation dialog. The message
 * depends on whether a conversion is still running: one warns that saving is in progress, the
 * other simply asks whether to quit. Each dialog gets its own pair of negative and positive
 * listener classes, constructed with this listener and the dialog. Before showing, any existing
 * dialog under the same tag is removed, so only one is ever shown at a time.
 */
package org.ixvoro.slideshow.activity;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeffect.ui.QuitDialogFragment;

class ShareExitClickListener implements View.OnClickListener {

    final ShareActivity activity;
    ShareExitClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before either dialog is built, so the flag is already true whatever the user
        // chooses.
        activity.isCalledForResult = true;
        if (activity.isConverting) {
            String tag = QuitDialogFragment.class.getName();
            FragmentManager fm = activity.getSupportFragmentManager();
            // Any QuitDialogFragment already added under the same tag is removed first, so only one exit
            // dialog is on screen.
            Fragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                // commitAllowingStateLoss lets the removal go through even after the activity's
                // state has been saved.
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // While converting, the dialog's listeners are DialogDismissListener and
            // SavingDialogSecondListener.
            QuitDialogFragment exitDialog = QuitDialogFragment.newInstance();
            exitDialog.setTitle(activity.getString(R.string.tips));
            exitDialog.setMessage(activity.getString(R.string.is_saving_are_you_quite));
            exitDialog.setNegativeListener(new DialogDismissListener(this, exitDialog));
            exitDialog.setPositiveListener(new SavingDialogSecondListener(this, exitDialog));
            try {
                // show can throw IllegalStateException once the activity's state is saved; it is
                // caught and printed, so no dialog appears in that case.
                exitDialog.show(fm, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            // Same removal step as the converting branch, repeated for the plain quit dialog.
            String tag = QuitDialogFragment.class.getName();
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
            if (fragment != null && fragment.isAdded()) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            QuitDialogFragment leaveDialog = QuitDialogFragment.newInstance();
            leaveDialog.setTitle(activity.getString(R.string.tips));
            leaveDialog.setMessage(activity.getString(R.string.are_you_quite));
            // When not converting, the listeners are QuitDialogFirstListener and
            // QuitDialogSecondListener instead.
            leaveDialog.setNegativeListener(new QuitDialogFirstListener(this, leaveDialog));
            leaveDialog.setPositiveListener(new QuitDialogSecondListener(this, leaveDialog));
            try {
                leaveDialog.show(fm, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
