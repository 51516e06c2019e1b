/*
 * Play button handler that never toggles playback itself; it posts a PlayToggleRunnable to the
 * activity's handler, so the toggle runs later on that handler's thread.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
  final AudioEditorActivity activity;

  /**
   * 构造
   */
  PlayClickListener(AudioEditorActivity audioEditorActivity) {
    this.activity = audioEditorActivity;
  }

  /**
   * 当点击播放事件触发
   */
  @Override
  public void onClick(View v) {
    this.activity.mHandler.post(new PlayToggleRunnable(this));
  }
}
