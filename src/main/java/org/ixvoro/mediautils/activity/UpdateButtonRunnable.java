/*
 * Runnable owned by PlaybackCompleteListener that rewinds the audio editor, to cutStartPercent
 * when trimmedFlag is set and to 0 otherwise, then clears the play button's selected state.
 */
package org.ixvoro.mediautils.activity;

class UpdateButtonRunnable implements Runnable {
  final PlaybackCompleteListener owner;

  UpdateButtonRunnable(PlaybackCompleteListener playbackEndListener) {
    owner = playbackEndListener;
  }

  @Override
  public void run() {
    if (owner.activity.trimmedFlag) {
      owner.activity.seekToProgress(owner.activity.cutStartPercent);
    } else {
      owner.activity.seekToProgress(0);
    }
    owner.activity.playButtonImage.setSelected(false);
  }
}
