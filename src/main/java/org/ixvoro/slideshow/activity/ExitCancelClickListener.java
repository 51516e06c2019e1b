/*
 * Closes the exit dialog with no other action when its cancel button is clicked; allowing state
 * loss avoids an exception after the activity has saved its state.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class ExitCancelClickListener implements View.OnClickListener {
    final ShareExitClickListener listener;
    final EffectDialogFragment dialog;

    ExitCancelClickListener(ShareExitClickListener listener, EffectDialogFragment dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissAllowingStateLoss();
    }

}
