/*
 * Start button handler that sets trimmedFlag, so UpdateButtonRunnable later rewinds to the cut
 * start, and posts a LoadMediaRunnable that calls playFromCutStart.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

class StartClickListener implements View.OnClickListener {
  final AudioEditorActivity activity;

  StartClickListener(AudioEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.trimmedFlag = true;
    activity.mHandler.post(new LoadMediaRunnable(this));
  }
}
