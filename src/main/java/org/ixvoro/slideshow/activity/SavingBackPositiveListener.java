package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.TipsDialogFragment;

/**
 * Back while saving, confirmed: the saving stops and the partial file goes.
 */
class SavingBackPositiveListener implements View.OnClickListener {
    final ShareActivity activity;
    final TipsDialogFragment dialog;

    SavingBackPositiveListener(ShareActivity activity, TipsDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        activity.cancelConvert();
    }
}
