/*
 * Looks up framework resources by name at run time to learn whether the device shows a navigation
 * bar and how tall it is.
 */
package com.calnovio.common.ui.bar;

import android.content.Context;
import android.content.res.Resources;

/**
 * The system navigation bar at the bottom of the screen: whether the device shows one, and its
 * height in pixels.
 */
public class NavigationBarUtils {

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, which counts as no bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The height is in pixels, e.g. a resource of 48 dp on a density-3 screen gives 144; a
        // missing resource gives 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
