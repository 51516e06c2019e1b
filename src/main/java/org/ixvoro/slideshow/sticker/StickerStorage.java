package org.ixvoro.slideshow.sticker;

import android.content.Context;

/** Where the sticker groups fetched from online are kept on the device. */
public class StickerStorage {
    public static String getDataStickersDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/stickers";
    }
}
