package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.TipDialogFragment;

/**
 * Closes the tip dialog only.
 */
class ShareDialogDismissListener implements View.OnClickListener {

    final ShareActivity activity;
    final TipDialogFragment dialog;

    ShareDialogDismissListener(ShareActivity activity, TipDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Dismissing with state loss allowed avoids an exception if the activity has already saved
        // its state.
        dialog.dismissAllowingStateLoss();
    }
}
