/*
 * Combines LocalSource and RemoteSource. load hands the local frames to the listener at once, on
 * the calling thread. It then fetches the online list on a new thread and posts it to the main
 * thread through UiExecutor.
 */
package com.calnovio.common.data;

import android.content.Context;

import com.calnovio.common.thread.UiExecutor;
import com.calnovio.videoeffect.pip.PIPRes;

import java.util.List;

/** Loads the frames on the device as the first batch, then up to count online ones. */
public class PIPLoaderImpl implements PIPLoader {
    private final LocalSource local;
    private final RemoteSource remote;
    /**
     * destroy clears this, and the posted result checks it, so a destroyed loader delivers nothing
     * late. A second load replaces it, and the first load's online batch then goes to the new
     * listener.
     */
    private LoadListener listener;

    public PIPLoaderImpl(LocalSource local, RemoteSource remote) {
        this.local = local;
        this.remote = remote;
    }

    /** The online batch is read on a thread of its own and comes on the main thread. */
    public void load(Context context, final int count, LoadListener listener) {
        this.listener = listener;
        // count does not cap the local frames, since Integer.MAX_VALUE lists them all; the folder
        // listing runs on the caller's thread.
        listener.onLoad(local.list(Integer.MAX_VALUE));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks on the network on this worker thread; on any failure, or without the
                // setting, the result is an empty list.
                final List<PIPRes> items = remote.list(count);
                UiExecutor.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Read at delivery time rather than captured, so a destroy or a new
                        // listener in the meantime is honoured.
                        if (PIPLoaderImpl.this.listener != null) {
                            PIPLoaderImpl.this.listener.onLoad(items);
                        }
                    }
                });
            }
        }).start();
    }

    public void destroy() {
        listener = null;
    }
}
