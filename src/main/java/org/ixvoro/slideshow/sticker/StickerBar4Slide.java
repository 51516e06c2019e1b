/*
 * Adds nothing to StickerControlView; it only gives the slideshow screen a type of its own.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;

/** The slideshow screen's sticker control bar. */
public class StickerBar4Slide extends StickerControlView {
    public StickerBar4Slide(Context context) {
        super(context);
    }
}
