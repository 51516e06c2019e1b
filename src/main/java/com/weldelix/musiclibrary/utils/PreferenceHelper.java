/*
 * Stores one timestamp per preference file and key. needsUpdate compares it with the clock and
 * saveUpdateTime records the current time, so callers check, refresh, and then save.
 */
package com.weldelix.musiclibrary.utils;

import android.content.Context;

/**
 * Remembers when something was last refreshed, so that it is refreshed at most once a day.
 */
public class PreferenceHelper {

    /**
     * 86,400,000 milliseconds, one day.
     */
    static final long UPDATE_INTERVAL = 24L * 60 * 60 * 1000;

    public static boolean needsUpdate(Context context, String prefName, String key) {
        // A key that was never saved reads as 0, so the first check is true.
        long last = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, 0L);
        // If the clock is set back before the saved time, the difference is negative and no update
        // is due.
        return System.currentTimeMillis() - last >= UPDATE_INTERVAL;
    }

    public static void saveUpdateTime(Context context, String prefName, String key) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
