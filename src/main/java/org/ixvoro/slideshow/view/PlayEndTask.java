/*
 * Hides the progress dialog, then restarts play in continuous mode, optionally from time zero.
 */
package org.ixvoro.slideshow.view;

class PlayEndTask implements Runnable {
  final PlayFlow flow;
  final boolean keepPlaying;
  final boolean resetPosition;
  
  PlayEndTask(PlayFlow flow, boolean keepPlaying, boolean resetPosition) {
    this.flow = flow;
    this.keepPlaying = keepPlaying;
    this.resetPosition = resetPosition;
  }
  
  @Override
  public void run() {
    if (this.flow.listener != null) {
      this.flow.listener.hideProcessDialog();
    }
    // If playStarted was never set, playback stays stopped even when keepPlaying is true; the
    // dialog is hidden either way.
    if (this.keepPlaying && this.flow.playStarted) {
      if (this.resetPosition) {
        this.flow.curPlayTime = 0;
      }
      this.flow.loadPlayMode = PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY;
      this.flow.startPlay(false);
    }
  }
}
