/*
 * An LRU cache of sticker bitmaps keyed by URL, whose capacity counts bitmap bytes rather than
 * entries.
 */
package org.ixvoro.slideshow.sticker.online;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/** Sticker bitmaps by URL, measured in bytes. */
class StickerCache extends LruCache<String, Bitmap> {
    final OnlineStickerManager manager;

    StickerCache(OnlineStickerManager manager, int maxSize) {
        super(maxSize);
        this.manager = manager;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A 100x100 ARGB_8888 bitmap counts 40,000 toward maxSize.
        return value.getByteCount();
    }
}
