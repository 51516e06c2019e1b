/*
 * Starts one render thread on the flow, or while one is still running posts a PlaybackRetryTask
 * wrapping this starter after 50 ms.
 */
package org.ixvoro.slideshow.view;

class PlaybackStarter implements Runnable {
  final PlayFlow flow;
  
  PlaybackStarter(PlayFlow flow) {
    this.flow = flow;
  }
  
  @Override
  public void run() {
    //渲染线程还在运行时，稍后重试
    if (this.flow.renderRunning) {
      this.flow.handler.postDelayed(new PlaybackRetryTask(this), 50);
    } else {
      // The flag is raised before the thread starts, so a starter run meanwhile takes the retry
      // path.
      this.flow.renderRunning = true;
      new Thread(this.flow.new RenderTask()).start();
    }
  }
}
