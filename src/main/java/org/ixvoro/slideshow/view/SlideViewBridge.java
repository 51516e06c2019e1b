/*
 * Adapts the play flow's listener calls to a SlideView: most calls pass straight to the view's own
 * listener when one is set, while render requests and filter changes are posted to the view's
 * handler so they run on its thread. Time updates also update the view itself, and sticker display
 * and bitmap assignment call the view directly on the caller's thread.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

class SlideViewBridge implements PlayFlow.PlayFlowListener {
  final SlideView view;
  
  SlideViewBridge(SlideView slideView) {
    this.view = slideView;
  }
  
  /**
   * The processed-frame index is ignored.
   */
  @Override
  public void curProcessedFrameIndex(int i) {
  }
  
  @Override
  public void hideProcessDialog() {
    if (this.view.listener != null) {
      this.view.listener.hideProcessDialog();
    }
  }
  
  @Override
  public void onAudioRefreshView(int curAudioStartTime, int curAudioOffTime, int emptyTime, int fadeInTime, String str, float leftvolume, float rightVolume) {
    if (this.view.listener != null) {
      this.view.listener.onAudioRefreshView(curAudioStartTime, curAudioOffTime, emptyTime, fadeInTime, str, leftvolume, rightVolume);
    }
  }
  
  @Override
  public void onCurPlayUpdate(int curPlayTimeInWhole) {
    if (this.view.listener != null) {
      this.view.listener.onCurPlayUpdate(curPlayTimeInWhole);
    }
  }
  
  @Override
  public void onPlayFinish() {
    if (this.view.listener != null) {
      this.view.listener.onPlayFinish();
    }
  }
  
  @Override
  public void onTimeUpdate(int t) {
    if (this.view.listener != null) {
      this.view.listener.onTimeUpdate(t);
    }
    // The view's own time display is updated even when no listener is set.
    this.view.updateTime(t);
  }
  
  @Override
  public void requestRender() {
    this.view.handler.post(new RenderRequestTask(this));
  }
  
  @Override
  public void setFilterWithoutRecycle(GPUImageFilter filter) {
    this.view.handler.post(new FilterApplyTask(this, filter));
  }
  
  @Override
  public void setGpuBitmapWithoutRender(Bitmap bitmap) {
    // Runs on the caller's thread, unlike requestRender and filter changes, which are posted.
    this.view.gpuImageView.setImageWithOutRender(bitmap);
  }
  
  @Override
  public void showProcessDialog() {
    if (this.view.listener != null) {
      this.view.listener.showProcessDialog();
    }
  }
  
  @Override
  public void showSticker(float curPlayTime) {
    this.view.showSticker(curPlayTime);
  }
}
