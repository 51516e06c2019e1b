/*
 * Runnable posted by CollageTemplateBitmapListener; when it runs it passes the activity's current
 * lastBitmap to onBitmapSelected.
 */
package org.ixvoro.slideshow.activity;

class CollageBitmapApplyTask implements Runnable {
    final CollageTemplateBitmapListener owner;

    CollageBitmapApplyTask(CollageTemplateBitmapListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.onBitmapSelected(this.owner.activity.lastBitmap);
    }
}
