/*
 * Static wrappers over android.util.Log, one per level, so callers pass only a tag and a message.
 */
package com.weldelix.musiclibrary.utils;

import android.util.Log;

/**
 * Writes a message under a tag to the system log, at info, debug or error level.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
