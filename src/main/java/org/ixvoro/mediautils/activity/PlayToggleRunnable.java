/*
 * Toggles the audio editor's playback: it pauses when playing, otherwise starts, first rewinding
 * when the seek bar sits at the end; a null player means nothing happens.
 */
package org.ixvoro.mediautils.activity;

class PlayToggleRunnable implements Runnable {
  final PlayClickListener listener;

  PlayToggleRunnable(PlayClickListener playClickListener) {
    this.listener = playClickListener;
  }

  @Override
  public void run() {
    if (this.listener.activity.mediaPlayer == null) {
      return;
    }

    try {
      if (this.listener.activity.mediaPlayer.isPlaying()) {
        this.listener.activity.pausePlayback();
        return;
      }

      // Clearing trimmedFlag makes a later UpdateButtonRunnable rewind to 0 instead of to the cut
      // start.
      this.listener.activity.trimmedFlag = false;
      // Example: with durationMs 30000 and progress 30000, resetToStart runs before startPlayback;
      // at 29999 playback resumes in place.
      if (this.listener.activity.timeSeekBar.getProgress() == this.listener.activity.durationMs) {
        this.listener.activity.resetToStart();
        this.listener.activity.startPlayback();
      } else {
        this.listener.activity.startPlayback();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
