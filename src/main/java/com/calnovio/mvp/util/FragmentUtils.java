/*
 * Small static helpers for adding a fragment and for posting work to the main thread.
 */
package com.calnovio.mvp.util;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Puts a fragment into its container, and runs work on the UI thread. */
public class FragmentUtils {
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
