/*
 * Reads the display metrics of the context's resources on every call; the size methods return
 * pixels, and the conversions scale by the density and add 0.5 before the int cast.
 */
package org.ixvoro.sys.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels from the display metrics, and dip/pixel conversions rounded to the
 * nearest pixel. The callers name the same conversions in several forms.
 */
public class ScreenUtil {
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Rounds half up for positive values, e.g. 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, cut to 26; the cast truncates toward zero, so negative values round differently.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getScreenWidthDp(Context context) {
        // Width in dp, rounded; e.g. 1080 px at density 3 gives 360.
        return px2dip(context, getScreenWidth(context));
    }

    /** The shorter side of the screen in pixels. */
    public static int getMinScreenSide(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /** The system status bar's height in pixels; 0 where the system defines none. */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's own resources; getIdentifier returns 0 when there
        // is none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height that a bar laid over the whole window gets: the screen below the status bar. */
    public static int getBarHeight(Context context) {
        // E.g. a 1920 px high screen with a 63 px status bar gives 1857.
        return getScreenHeight(context) - getStatusBarHeight(context);
    }
}
