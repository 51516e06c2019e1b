/*
 * When run, marks the stored index as the current item in the activity's image list view; nothing
 * happens if that view is null.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.edit.view.ImageListView;

class SlideShowImageSelectRunnable implements Runnable {

    final SlideShowActivity.SlideEventHandler owner;
    final int index;

    SlideShowImageSelectRunnable(SlideShowActivity.SlideEventHandler owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        ImageListView imageListView = owner.activity.imageListView;
        if(imageListView != null) {
            imageListView.setCurSelect(index);
        }

    }
}
