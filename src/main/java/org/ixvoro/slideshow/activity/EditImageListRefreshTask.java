/*
 * Posted to the UI thread by SlideShowImageSyncTask once thumbnails are loaded, it refreshes the
 * image list adapter, checking the list view again at run time.
 */
package org.ixvoro.slideshow.activity;

class EditImageListRefreshTask implements Runnable {

    final SlideShowImageSyncTask owner;
    EditImageListRefreshTask(SlideShowImageSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.imageListView != null) {
            owner.activity.imageListView.refreshAdapter();
        }
    }
}
