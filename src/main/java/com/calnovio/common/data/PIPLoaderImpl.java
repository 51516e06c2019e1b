package com.calnovio.common.data;

import android.content.Context;

/** Loads the frames on the device as the first batch, then up to count online ones. */
public class PIPLoaderImpl implements PIPLoader {
    private final LocalSource local;
    private final RemoteSource remote;
    private LoadListener listener;

    public PIPLoaderImpl(LocalSource local, RemoteSource remote) {
        this.local = local;
        this.remote = remote;
    }

    public void load(Context context, int count, LoadListener listener) {
        this.listener = listener;
        listener.onLoad(local.list(Integer.MAX_VALUE));
        if (this.listener != null) {
            this.listener.onLoad(remote.list(count));
        }
    }

    public void destroy() {
        listener = null;
    }
}
