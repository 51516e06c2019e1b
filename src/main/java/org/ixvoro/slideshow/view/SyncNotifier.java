/*
 * Wakes every thread waiting on the flow's lock when bitmap processing completes or fails, so a
 * waiter resumes on either outcome; the start call does nothing.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.slideshow.theme.ThemeItem;

class SyncNotifier implements org.ixvoro.slideshow.utils.BitmapProcessor.ProcessCallback {
  final ResourceWaitTask owner;
  
  SyncNotifier(ResourceWaitTask task) {
    this.owner = task;
  }
  
  //唤醒等待处理结果的线程
  @Override
  public void onProcessComplete(List<Bitmap> list, List<ThemeItem> list2) {
    // notifyAll must hold the same monitor it notifies on, otherwise it throws
    // IllegalMonitorStateException.
    synchronized (this.owner.flow.lock) {
      this.owner.flow.lock.notifyAll();
    }
  }
  
  @Override
  public void onProcessFailed() {
    synchronized (this.owner.flow.lock) {
      this.owner.flow.lock.notifyAll();
    }
  }
  
  @Override
  public void onProcessStart() {
  }
}
