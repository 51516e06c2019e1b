/*
 * Wraps the shared LocalSource in a process-wide singleton and answers every load synchronously.
 */
package com.calnovio.mvp.data;

import android.content.Context;

import com.calnovio.common.data.LocalSource;

/** The PIP frames on the device, as a source of the online PIP screen's repository. */
public class LocalResSource implements ResDataSource {
    private static LocalResSource instance;
    private final LocalSource source;

    private LocalResSource(Context context) {
        source = LocalSource.getInstance(context);
    }

    public static synchronized LocalResSource getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton keeps no activity alive; once it
            // exists, later context arguments are ignored.
            instance = new LocalResSource(context.getApplicationContext());
        }
        return instance;
    }

    public void loadResources(Context context, int count, LoadCallback callback) {
        // The callback runs on the caller's thread before loadResources returns.
        callback.onLoaded(source.list(count));
    }

    /** A frame was downloaded: the next load lists it; nothing is cached in between. */
    public static void notifyChanged(Context context) {
    }
}
