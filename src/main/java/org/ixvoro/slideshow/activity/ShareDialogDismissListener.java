/*
 * Click handler that dismisses the effect dialog it was built with.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.EffectDialogFragment;

class ShareDialogDismissListener implements View.OnClickListener {

    final ShareActivity activity;
    final EffectDialogFragment dialog;

    ShareDialogDismissListener(ShareActivity activity, EffectDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // dismissAllowingStateLoss still dismisses after the activity's state is saved, where
        // plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }
}
