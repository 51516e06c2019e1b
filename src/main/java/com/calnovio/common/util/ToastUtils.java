/*
 * Shows a toast at once through Toast.makeText. The text and resource forms differ only in how the
 * message is given, and the other method names forward to them.
 */
package com.calnovio.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast with a text or a string resource for Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
 * The callers name the same call in several forms.
 */
public class ToastUtils {
    /**
     * Toast needs a thread with a Looper, normally the main thread; the duration goes straight to
     * makeText.
     */
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * resId is a string resource id.
     */
    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showText(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showResource(Context context, int resId, int duration) {
        show(context, resId, duration);
    }
}
