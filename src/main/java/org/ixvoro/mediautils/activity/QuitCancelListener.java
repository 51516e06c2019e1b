package org.ixvoro.mediautils.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Stays on the screen: only closes the quit dialog.
 */
class QuitCancelListener implements View.OnClickListener {
    final VideoToAudioActivity activity;
    final QuitDialogFragment dialog;

    QuitCancelListener(VideoToAudioActivity activity, QuitDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
