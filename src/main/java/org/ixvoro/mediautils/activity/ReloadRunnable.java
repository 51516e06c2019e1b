/*
 * Runnable owned by ProgressUpdater that pauses playback and clears the play button's selected
 * state so the button matches.
 */
package org.ixvoro.mediautils.activity;

class ReloadRunnable implements Runnable {
  final AudioEditorActivity.ProgressUpdater owner;

  ReloadRunnable(AudioEditorActivity.ProgressUpdater progressUpdater) {
    owner = progressUpdater;
  }

  @Override
  public void run() {
    owner.activity.pausePlayback();
    owner.activity.playButtonImage.setSelected(false);
  }
}
