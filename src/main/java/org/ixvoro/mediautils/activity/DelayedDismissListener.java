/*
 * Click handler for a dialog button that queues message 259 on the audio editor's handler with a
 * 50 ms delay, then dismisses the dialog, so the dismiss call runs before that message is
 * delivered.
 */
package org.ixvoro.mediautils.activity;

import android.app.Dialog;
import android.view.View;

class DelayedDismissListener implements View.OnClickListener {
  final AudioEditorActivity activity;
  final Dialog dialog;

  DelayedDismissListener(AudioEditorActivity audioEditorActivity, Dialog shownDialog) {
    activity = audioEditorActivity;
    dialog = shownDialog;
  }

  @Override
  public void onClick(View v) {
    activity.mHandler.sendEmptyMessageDelayed(259, 50);
    dialog.dismiss();
  }
}
