/*
 * Relays bitmap-processing callbacks to the play flow's listener: start shows the process dialog,
 * failure hides it, and completion posts a ProcessDoneTask on the flow's handler after 10 ms.
 */
package org.ixvoro.slideshow.view;

import android.graphics.Bitmap;

import java.util.List;

import org.ixvoro.slideshow.theme.ThemeItem;

class ProcessProgressListener implements org.ixvoro.slideshow.utils.BitmapProcessor.ProcessCallback {
  final PlayFlow flow;
  final boolean flag;
  
  ProcessProgressListener(PlayFlow flow, boolean flag) {
    this.flow = flow;
    this.flag = flag;
  }
  
  @Override
  public void onProcessComplete(List<Bitmap> list, List<ThemeItem> list2) {
    // The processed bitmap and item lists are not forwarded; ProcessDoneTask receives only this
    // listener, including its flag.
    this.flow.handler.postDelayed(new ProcessDoneTask(this), 10);
  }

  @Override
  public void onProcessStart() {
    if (this.flow.listener != null) {
      this.flow.listener.showProcessDialog();
    }
  }
  
  @Override
  public void onProcessFailed() {
    if (this.flow.listener != null) {
      this.flow.listener.hideProcessDialog();
    }
  }
  
}
