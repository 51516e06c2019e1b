/*
 * Writes one info line tagged EventLogger, the parts joined by slashes; a null part prints as
 * "null".
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.util.Log;

/**
 * Records a user event (category, name, action) in the log.
 */
public class EventLogger {

    public static void logEvent(Context context, String category, String name, String action) {
        Log.i("EventLogger", category + "/" + name + "/" + action);
    }
}
