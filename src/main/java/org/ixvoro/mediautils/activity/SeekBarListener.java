/*
 * Seek bar listener for the audio editor: while a touch is being tracked (pendingFlag), each
 * progress change seeks the player and refreshes the elapsed time text; at other times changes are
 * ignored.
 */
package org.ixvoro.mediautils.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final AudioEditorActivity activity;

  SeekBarListener(AudioEditorActivity audioEditorActivity) {
    this.activity = audioEditorActivity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    // Gating on pendingFlag instead of fromUser means progress set by code outside a drag never
    // seeks the player.
    if (this.activity.pendingFlag) {
      activity.currentPosition = progress;
      activity.lastPosition = activity.currentPosition;
      if (activity.mediaPlayer != null) {
        try {
          activity.mediaPlayer.seekTo(activity.currentPosition);
          // The text update is posted only after a successful seekTo; a null player or a throwing
          // seek leaves the text unchanged.
          activity.mHandler.post(new TimeTextUpdater(this));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

    activity.pendingFlag = true;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

    activity.pendingFlag = false;
  }
}
