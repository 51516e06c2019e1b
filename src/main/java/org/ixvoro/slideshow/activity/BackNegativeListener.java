package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.TipsDialogFragment;

class BackNegativeListener implements View.OnClickListener {
    final ShareActivity activity;
    final TipsDialogFragment dialog;

    BackNegativeListener(ShareActivity activity, TipsDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.isBackRequested = false;
        dialog.dismissAllowingStateLoss();
    }
}
