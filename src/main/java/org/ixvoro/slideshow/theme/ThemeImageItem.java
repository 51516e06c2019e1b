/*
 * A theme picture's file name and its decoded bitmap, which stays null until loaded.
 */
package org.ixvoro.slideshow.theme;

import android.graphics.Bitmap;

/** A theme picture (intro, outro or overlay) and its bitmap once loaded. */
public class ThemeImageItem extends ThemeItem {
    public Bitmap bitmap;
}
