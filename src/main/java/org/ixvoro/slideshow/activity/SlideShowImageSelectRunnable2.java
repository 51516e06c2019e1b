/*
 * When run, marks the stored index as the current item in the activity's second image list view;
 * nothing happens if that view is null.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.edit.view.ImageListView2;

class SlideShowImageSelectRunnable2 implements Runnable {

    final SlideShowActivity.SlideEventHandler owner;
    final int index;

    SlideShowImageSelectRunnable2(SlideShowActivity.SlideEventHandler owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        ImageListView2 imageListView = owner.activity.imageListView2;
        if(imageListView != null) {
            imageListView.setCurSelect(index);
        }

    }
}
