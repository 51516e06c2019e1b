/*
 * Ties a sticker on the canvas to its resource and to the part of the show it appears in. The
 * manager looks items up by stickerId, by key or by type and position.
 */
package org.ixvoro.slideshow.sticker;

import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.sticker.core.StickerBase;

/**
 * A sticker of the slideshow: type 1 a picture sticker, 2 a text, 3 a GIF. It shows over the
 * part of the show from startRatio to endRatio, as fractions of the whole.
 */
public class StickerItem {
    /**
     * Stays -1 until set, so isFor matches it by id only to a canvas sticker whose id is also -1.
     */
    public int stickerId = -1;
    public String key;
    public int type = 1;
    public String name;
    public WBRes res;
    public StickerBase sticker;
    public boolean edited;
    public float startRatio = 0f;
    public float endRatio = 1f;

    /** Whether this item stands for the sticker on the canvas. */
    public boolean isFor(StickerBase s) {
        // Any one of the three matches is enough: same id, the same object, or equal non-null
        // keys.
        return s != null && (stickerId == s.id || sticker == s || (key != null && key.equals(s.key)));
    }
}
