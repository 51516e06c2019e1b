/*
 * Runnable that shows the image just before the given index in SlideShowActivity's slide list, so
 * index 3 shows item 2. Nothing is shown for index 0 or for an index above the list size.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.utils.VideoImageRes;

class SlideShowPreviousImageTask implements Runnable {
    final SlideShowActivity activity;
    final int index;

    SlideShowPreviousImageTask(SlideShowActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    public void run() {
        if (this.index - 1 >= 0 && this.index - 1 < this.activity.slideList.size()) {
            this.activity.slideView.showImage((VideoImageRes) this.activity.slideList.get(this.index - 1));
        }
    }
}
