/*
 * Restarts playback on the flow, rewinding curPlayTime to zero first only when resetPosition is
 * set.
 */
package org.ixvoro.slideshow.view;

class PositionResetTask implements Runnable {
  final PlayFlow flow;
  final boolean resetPosition;
  
  PositionResetTask(PlayFlow flow, boolean resetPosition) {
    this.flow = flow;
    this.resetPosition = resetPosition;
  }
  
  @Override
  public void run() {
    if (this.resetPosition) {
      this.flow.curPlayTime = 0;
    }
    this.flow.startPlay(false);
  }
}
