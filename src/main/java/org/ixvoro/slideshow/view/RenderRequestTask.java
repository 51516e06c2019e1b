/*
 * Runnable that asks the bridge's view's GPUImageView to render again each time it runs.
 */
package org.ixvoro.slideshow.view;

class RenderRequestTask implements Runnable {
  final SlideViewBridge bridge;

  RenderRequestTask(SlideViewBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void run() {
    this.bridge.view.gpuImageView.requestRender();
  }
}
