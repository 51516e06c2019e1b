/*
 * Runnable holding a VideoImageRes that, when run, shows that image in the slide view of the
 * FilterViewListener's SlideShowActivity.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class SlideShowImageDeleteTask implements Runnable {
    final FilterViewListener owner;
    final VideoImageRes image;

    SlideShowImageDeleteTask(FilterViewListener owner, VideoImageRes image) {
        this.owner = owner;
        this.image = image;
    }

    public void run() {
        this.owner.slideShowActivity.slideView.showImage(this.image);
    }
}
