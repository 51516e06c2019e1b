/*
 * Applies the given GPUImageFilter to bridge.view.gpuImageView when run, so the filter change can
 * be queued as a Runnable.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

class FilterApplyTask implements Runnable {
  final SlideViewBridge bridge;
  final GPUImageFilter filter;

  FilterApplyTask(SlideViewBridge bridge, GPUImageFilter filter) {
    this.bridge = bridge;
    this.filter = filter;
  }

  @Override
  public void run() {
    this.bridge.view.gpuImageView.setFilter(this.filter);
  }
}
