/*
 * A Runnable that shows one sticker image. It takes the bitmap from the manager's cache when one
 * is there and not yet recycled. Otherwise it hands itself to a BitmapLoader, which is posted on
 * the manager's handler.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a sticker image in its view on the main thread: the cached bitmap when the cache holds a
 * live one, else the image decoded by BitmapLoader (resId 2 an asset, 3 a cached file).
 */
class LoadTask implements Runnable {
    final OnlineStickerManager manager;
    final String url;
    final Context context;
    final int resId;
    final ImageView view;

    LoadTask(OnlineStickerManager manager, String url, Context context, int resId, ImageView view) {
        this.manager = manager;
        this.url = url;
        this.context = context;
        this.resId = resId;
        this.view = view;
    }

    @Override
    public void run() {
        final Bitmap cached = manager.cache.get(url);
        // A recycled bitmap cannot be drawn, so it is treated like a cache miss.
        if (cached != null && !cached.isRecycled()) {
            manager.handler.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageBitmap(cached);
                }
            });
        } else {
            // The task itself is passed, so the loader gets the url, resId and view from it.
            manager.handler.post(new BitmapLoader(this));
        }
    }
}
