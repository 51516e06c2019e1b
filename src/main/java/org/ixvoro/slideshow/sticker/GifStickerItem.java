/*
 * A sticker whose bitmap starts as the GIF's first frame. It keeps the path and its kind so the
 * canvas can reopen the GIF and draw its later frames into that bitmap.
 */
package org.ixvoro.slideshow.sticker;

import android.graphics.Bitmap;

import org.ixvoro.sys.sticker.core.StickerBase;

/** A GIF sticker: its file (fileType 1 a file, else an asset) shown by its first frame. */
public class GifStickerItem extends StickerBase {
    private final String filePath;
    private final int fileType;

    /**
     * The bitmap handed to the base class is the one GifStickerCanvasView later erases and
     * redraws, so it needs to be mutable for the GIF to play.
     */
    public GifStickerItem(Bitmap firstFrame, int fileType, String filePath) {
        super(firstFrame);
        this.fileType = fileType;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }
}
