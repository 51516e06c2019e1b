/*
 * Reads and writes single strings in a private SharedPreferences file chosen by name, all through
 * prefs; get, getString and getValue read, and put, save, setString and putString write, with the
 * same effect.
 */
package org.ixvoro.sys.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept under a key in a named SharedPreferences file. A key that was never written
 * reads as null. The callers name the same reads and writes in several forms.
 */
public class PreferenceUtil {
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String name, String key) {
        // A missing key yields null rather than a default string, so callers must check for null.
        return prefs(context, name).getString(key, null);
    }

    public static void put(Context context, String name, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the value.
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String name, String key) {
        return get(context, name, key);
    }

    public static String getValue(Context context, String name, String key) {
        return get(context, name, key);
    }

    public static void save(Context context, String name, String key, String value) {
        put(context, name, key, value);
    }

    public static void setString(Context context, String name, String key, String value) {
        put(context, name, key, value);
    }

    public static void putString(Context context, String name, String key, String value) {
        put(context, name, key, value);
    }
}
