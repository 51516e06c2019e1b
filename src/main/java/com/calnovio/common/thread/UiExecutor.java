/*
 * Posts runnables to a Handler bound to the main looper, so they run later on the main thread in
 * post order, even when posted from the main thread itself.
 */
package com.calnovio.common.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (UI) thread. */
public class UiExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUi(Runnable runnable) {
        handler.post(runnable);
    }
}
