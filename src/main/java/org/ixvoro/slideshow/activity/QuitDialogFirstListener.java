package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.TipsDialog;

class QuitDialogFirstListener implements View.OnClickListener {
    final ShareExitClickListener owner;
    final TipsDialog dialog;

    QuitDialogFirstListener(ShareExitClickListener owner, TipsDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.isCalledForResult = false;
        dialog.dismissAllowingStateLoss();
    }
}
