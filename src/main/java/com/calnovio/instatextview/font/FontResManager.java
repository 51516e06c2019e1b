/*
 * Offers four platform font family names by index; getFont builds a new FontRes on each call, and
 * its typeface is made from that family name.
 */
package com.calnovio.instatextview.font;

import android.content.Context;
import android.graphics.Typeface;

import org.ixvoro.sys.resource.WBRes;

/** The fonts offered for text stickers: the platform's font families. */
public class FontResManager {
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-condensed"};

    public static class FontRes extends WBRes {
        public Typeface getTypeface(Context context) {
            // The family name is the res name; the context is not used.
            return Typeface.create(getName(), Typeface.NORMAL);
        }
    }

    public FontResManager(Context context) {
    }

    public int getCount() {
        return FAMILIES.length;
    }

    /**
     * An index outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public FontRes getFont(int index) {
        FontRes res = new FontRes();
        res.setName(FAMILIES[index]);
        return res;
    }
}
