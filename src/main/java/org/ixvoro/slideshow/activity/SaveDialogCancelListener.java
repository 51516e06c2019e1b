/*
 * Dismisses the share screen's save dialog with no other action; allowing state loss avoids an
 * exception if the activity has already saved its state.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class SaveDialogCancelListener implements View.OnClickListener {
    final ShareActivity activity;
    final EffectDialogFragment dialog;

    SaveDialogCancelListener(ShareActivity activity, EffectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissAllowingStateLoss();
    }
}
