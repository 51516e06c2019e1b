/*
 * Click handler that only dismisses the quit dialog fragment and leaves the activity running;
 * dismissAllowingStateLoss keeps it from throwing after the activity's instance state is saved.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

import com.calnovio.videoeffect.ui.QuitDialogFragment;

class DismissDialogListener implements View.OnClickListener {
  final QuitDialogFragment dialog;
  final AudioEditorActivity activity;

  /**
   *dialog消失监听
   */
  DismissDialogListener(AudioEditorActivity audioEditorActivity, QuitDialogFragment dialogFragment) {
    activity = audioEditorActivity;
    dialog = dialogFragment;
  }

  @Override
  public void onClick(View v) {
    dialog.dismissAllowingStateLoss();
  }
}
