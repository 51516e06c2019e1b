/*
 * Runnable that either triggers a full resource reload on the play flow or, for the current item,
 * queues its transition frames and its image into the flow's resource loader. The reset flag
 * chosen at construction picks the branch, and each load call receives the inverse of the flow's
 * isSaving flag as its last argument.
 */
package org.ixvoro.slideshow.view;

import org.ixvoro.slideshow.trans.TransRes;
import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageLoadTask implements Runnable {
  final PlayFlow flow;
  final boolean reset;
  
  ImageLoadTask(PlayFlow flow, boolean reset) {
    this.flow = flow;
    this.reset = reset;
  }
  
  @Override
  public void run() {
    if (this.reset) {
      this.flow.reloadResources(false, false);
    } else if (this.flow.resLoader != null && !this.flow.resLoader.isBusy() && this.flow.imageResList != null && this.flow.imageResList.size() > 0) {//把转场和图片资源载入AppResources
      TransRes transRes = this.flow.curItem.getTransRes();
      if (transRes != null) {
        // Only transitions packed as multiple images in one resource are preloaded here; the
        // assets flag is true when the save type is ASSETS.
        if (transRes.getResType() == TransRes.ResType.MUTIPLE_IMAGES_IN_ONE) {
          String path = transRes.getResPath();
          if (path != null) {
            this.flow.resLoader.loadTransImages(this.flow.context, path, transRes.getSaveType() == TransRes.ResSaveType.ASSETS, null, !this.flow.isSaving);
          }
        }
      }
      VideoImageRes imageRes = this.flow.findImageRes(this.flow.curItem);
      if (imageRes != null) {
        this.flow.resLoader.loadImageRes(this.flow.context, imageRes, null, !this.flow.isSaving);
      }
    }
  }
}
