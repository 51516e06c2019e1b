package org.ixvoro.mediautils.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.ConfirmDialogFragment;

/**
 * Only dismisses the dialog. Allowing state loss avoids an exception after the activity has saved
 * its state.
 */
class DismissDialogListener implements View.OnClickListener {
  final ConfirmDialogFragment dialog;
  final AudioEditorActivity activity;

  /**
   *dialog消失监听
   */
  DismissDialogListener(AudioEditorActivity audioEditorActivity, ConfirmDialogFragment dialogFragment) {
    activity = audioEditorActivity;
    dialog = dialogFragment;
  }

  @Override
  public void onClick(View v) {
    dialog.dismissAllowingStateLoss();
  }
}
