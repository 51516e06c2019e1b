/*
 * Adds a loaded sticker bitmap to the slide view. It then records the new sticker in
 * stickerManager with its id and source resource and marks the project unsaved. A failed load is
 * ignored.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;

import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.sys.resource.WBImageRes;

class StickerLoadCallback implements WBImageRes.OnImageLoadListener {
    final StickerBarListener owner;
    final WBImageRes res;

    StickerLoadCallback(StickerBarListener selectListener, WBImageRes imageRes) {
        this.owner = selectListener;
        this.res = imageRes;
    }

    @Override
    public void onImageLoadFail() {
    }

    @Override
    public void onImageLoadFinish(Bitmap bitmap) {
        int stickerId = this.owner.activity.slideView.addStickerBitmap(bitmap);
        // The bitmap is always passed to addStickerBitmap, but it is only recorded when a manager
        // exists and the returned id is above 0.
        if (this.owner.activity.stickerManager != null && stickerId > 0) {
            this.owner.activity.saved = false;
            StickerItem stickerItem = new StickerItem();
            stickerItem.stickerId = stickerId;
            stickerItem.res = this.res;
            this.owner.activity.stickerManager.addItem(stickerItem);
        }
    }
}
