/*
 * Marks playback as started in continuous mode, then either requests a preview of the first image
 * when resuming inside the intro or outro window, or restarts frame requests from the current
 * position.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.utils.VideoImageRes;

class PlayContinueTask implements Runnable {
  final PlayFlow flow;
  final boolean resume;
  
  PlayContinueTask(PlayFlow flow, boolean resume) {
    this.flow = flow;
    this.resume = resume;
  }
  
  @Override
  public void run() {
    this.flow.playStarted = true;
    this.flow.loadPlayMode = PlayFlow.LoadPlayMode.PLAY_CONTINUOUSLY;
    if (this.resume && this.flow.imageResList != null && this.flow.imageResList.size() > 0) {
      // The intro window ends at introDuration plus introExtraTime inclusive: with 3000 and 500, a
      // curPlayTime of 3500 still previews but 3501 does not.
      if (this.flow.themeInfo != null && this.flow.themeInfo.hasPrefix && this.flow.curPlayTime <= this.flow.introDuration + this.flow.introExtraTime) {//片头要预览时间
        this.flow.requestPreview(10, (VideoImageRes) this.flow.imageResList.get(0));//重新requeset
        return;
      } else if (this.flow.themeInfo != null && this.flow.themeInfo.hasPostfix && this.flow.curPlayTime > this.flow.totalDuration - (this.flow.outroDuration + this.flow.outroExtraTime)) {//片尾预览
        this.flow.requestPreview(10, (VideoImageRes) this.flow.imageResList.get(0));
        return;
      }
    }
    this.flow.startRequest();//重新requeset
  }
}
