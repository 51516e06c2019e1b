/*
 * Holds one shared text size that InstaTextView3.drawText reads; init replaces the starting 64 px
 * with 32 dp in pixels, e.g. 96 px at density 3.
 */
package com.calnovio.instatextview.textview;

import android.content.Context;

/** The text stickers' settings for a screen: the text size, 32 dp in pixels. */
public class InstaTextConfig {
    static float textSize = 64f;

    public static void init(Context context) {
        textSize = 32f * context.getResources().getDisplayMetrics().density;
    }
}
