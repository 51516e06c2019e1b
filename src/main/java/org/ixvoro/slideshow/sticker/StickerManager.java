/*
 * Keeps the slideshow's stickers in a list in the order they were added, and keeps which one is
 * selected. Every method that reads or changes the list is synchronized on the manager, so callers
 * on different threads see one consistent list. Lookups scan the whole list, and a count or a
 * position is always taken within one type.
 */
package org.ixvoro.slideshow.sticker;

import java.util.ArrayList;
import java.util.List;

/** The slideshow's stickers in the order they were added. */
public class StickerManager {
    private final List<StickerItem> items = new ArrayList<StickerItem>();
    private StickerItem selected;

    public synchronized void addItem(StickerItem item) {
        items.add(item);
    }

    public synchronized void removeItem(StickerItem item) {
        items.remove(item);
        // The selection is cleared together with its item, so getSelected never returns a removed
        // item.
        if (selected == item) {
            selected = null;
        }
    }

    /** The index-th item of a type; null past the end. */
    public synchronized StickerItem getItem(int index, int type) {
        int n = 0;
        for (StickerItem item : items) {
            // n counts only the items of the type. For example, with types [1, 2, 1], getItem(1,
            // 1) skips the 2 and returns the third item.
            if (item.type == type && n++ == index) {
                return item;
            }
        }
        return null;
    }

    public synchronized StickerItem getItemById(int stickerId) {
        for (StickerItem item : items) {
            if (item.stickerId == stickerId) {
                return item;
            }
        }
        return null;
    }

    public synchronized StickerItem findByKey(String key) {
        for (StickerItem item : items) {
            if (key != null && key.equals(item.key)) {
                return item;
            }
        }
        return null;
    }

    /** Selects the item of the canvas sticker with this id and returns it; null if none. */
    public synchronized StickerItem selectItem(int stickerId) {
        // An id with no item also clears the selection, since null is stored.
        selected = getItemById(stickerId);
        return selected;
    }

    public StickerItem getSelected() {
        return selected;
    }

    public synchronized int countByType(int type) {
        int n = 0;
        for (StickerItem item : items) {
            if (item.type == type) {
                n++;
            }
        }
        return n;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized List<StickerItem> getItems() {
        // Returns a copy, so callers may loop over it while other threads add or remove items.
        return new ArrayList<StickerItem>(items);
    }
}
