/*
 * Does exactly what LoadTask does; only the type is its own.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.widget.ImageView;

/** A sticker image from a cached file, loaded the same way as the others. */
class LoadLaterTask extends LoadTask {
    LoadLaterTask(OnlineStickerManager manager, String url, Context context, int resId, ImageView view) {
        super(manager, url, context, resId, view);
    }
}
