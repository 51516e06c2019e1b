package org.ixvoro.slideshow.sticker;

import org.ixvoro.sys.resource.WBImageRes;

/** One sticker of a group: its image, and its place in the group. */
public class StickerResource extends WBImageRes {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
