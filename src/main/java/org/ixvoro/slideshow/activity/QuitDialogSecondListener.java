package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.TipsDialog;

/**
 * Leaving for home confirmed.
 */
class QuitDialogSecondListener implements View.OnClickListener {
    final ShareExitClickListener owner;
    final TipsDialog dialog;

    QuitDialogSecondListener(ShareExitClickListener owner, TipsDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        owner.activity.finishWithResult();
    }
}
