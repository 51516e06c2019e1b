/*
 * Holds a sticker's bitmap, its placement matrix and an id unique within the process, taken from a
 * shared counter.
 */
package org.ixvoro.sys.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** A picture laid over the slides, placed by its matrix on the sticker canvas. */
public class StickerBase {
    /**
     * Last id handed out; ids start at 1 and only increase.
     */
    private static int lastId;

    public final int id;
    public String key;
    public String name;
    public Matrix matrix = new Matrix();
    protected Bitmap bitmap;

    public StickerBase(Bitmap bitmap) {
        // The lock keeps stickers built on different threads from getting the same id.
        synchronized (StickerBase.class) {
            id = ++lastId;
        }
        this.bitmap = bitmap;
        // Starts as the id in text, e.g. "3"; being public, callers may replace it.
        key = String.valueOf(id);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        // A sticker without a bitmap measures 0 by 0.
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
