package org.ixvoro.mediautils.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

/**
 * Leaves the screen from the quit dialog.
 */
class QuitConfirmListener implements View.OnClickListener {
    final VideoToAudioActivity activity;
    final QuitDialogFragment dialog;

    QuitConfirmListener(VideoToAudioActivity activity, QuitDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
        activity.finish();
    }
}
