/*
 * Carries one exported sticker: the PNG's absolute path, its rounded offset and size in output
 * pixels, and the rendered bitmap, as StickerCanvasView.saveStickers fills it in.
 */
package org.ixvoro.sys.sticker.preview;

import android.graphics.Bitmap;

/** A sticker written out for the export: its file and its place in the output frame. */
public class PreviewItem {
    /**
     * The sticker's id, also the suffix of its file name.
     */
    public int id;
    private final String filePath;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    /**
     * The only part that can be replaced after construction.
     */
    private Bitmap bitmap;

    public PreviewItem(int id, String filePath, int x, int y, int width, int height, Bitmap bitmap) {
        this.id = id;
        this.filePath = filePath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
