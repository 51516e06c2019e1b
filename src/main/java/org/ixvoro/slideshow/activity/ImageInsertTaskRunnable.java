/*
 * Does the same insert as ImageInsertRunnable: it reaches the activity through the edit listener
 * and inserts one image into its slide view, which has to exist.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class ImageInsertTaskRunnable implements Runnable {
    final VideoImageRes image;
    final SlideShowEditListener holder;

    ImageInsertTaskRunnable(SlideShowEditListener ab, VideoImageRes videoImageRes) {
        this.holder = ab;
        this.image = videoImageRes;
    }

    @Override
    public void run() {
        holder.activity.slideView.insertImage(image);
    }
}
