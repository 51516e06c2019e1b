/*
 * Asks each source in turn with the same count and callback, so a single load can call the
 * callback twice.
 */
package com.calnovio.mvp.data;

import android.content.Context;

/** The online PIP screen's frames: those on the device (when given), then the online ones. */
public class ResRepository implements ResDataSource {
    private final ResDataSource local;
    private final ResDataSource remote;

    public ResRepository(ResDataSource local, ResDataSource remote) {
        this.local = local;
        this.remote = remote;
    }

    public void loadResources(Context context, int count, LoadCallback callback) {
        if (local != null) {
            local.loadResources(context, count, callback);
        }
        // remote is required: it is called without a null check, after local has been asked.
        remote.loadResources(context, count, callback);
    }

    /** The sources read their frames afresh on each load, so there is nothing held to drop. */
    public void reload(Context context) {
    }
}
