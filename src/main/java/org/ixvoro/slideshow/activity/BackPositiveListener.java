package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.TipsDialogFragment;

/**
 * Back confirmed: the screen closes with its result.
 */
class BackPositiveListener implements View.OnClickListener {
    final ShareActivity activity;
    final TipsDialogFragment dialog;

    BackPositiveListener(ShareActivity activity, TipsDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        activity.finishWithResult();
    }
}
