/*
 * Runs after an image deletion finishes. It refreshes the editor's progress first, then, if the
 * image list exists, updates its total text and redraws it, reaching the editor through the delete
 * callback that posted it.
 */
package com.calnovio.videoeditor.activity;

import android.util.Log;

class ImageListRefreshRunnable implements Runnable {
    final ImageDeleteCallback owner;

    ImageListRefreshRunnable(ImageDeleteCallback imageDeleteCallback) {
        this.owner = imageDeleteCallback;
    }

    @Override
    public void run() {
        this.owner.activity.refreshProgress();
        if (this.owner.activity.imageListView != null) {
            this.owner.activity.imageListView.updateTotalText();
            Log.i("SlideShow", "onImageListViewItemDelete updateGridView");
            this.owner.activity.imageListView.refresh();
        }
    }
}
