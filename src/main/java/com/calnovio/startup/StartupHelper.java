/*
 * Adds one to a start count, kept as a string preference, each time start is called.
 */
package com.calnovio.startup;

import android.content.Context;

import org.ixvoro.sys.util.PreferenceUtil;

/** Counts the app's starts from the home screen, in the app's preferences. */
public class StartupHelper {

    public StartupHelper(boolean log) {
    }

    public void start(Context context) {
        String count = PreferenceUtil.get(context, "counter", "startup_count");
        // A missing or empty value counts as 0, so the first start stores "1"; "4" becomes "5".
        PreferenceUtil.save(context, "counter", "startup_count", String.valueOf(count == null || count.isEmpty() ? 1 : Integer.parseInt(count) + 1));
    }
}
