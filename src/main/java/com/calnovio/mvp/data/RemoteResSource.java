/*
 * Wraps the shared RemoteSource in a process-wide singleton and reads its list off the calling
 * thread.
 */
package com.calnovio.mvp.data;

import android.content.Context;

import com.calnovio.common.data.RemoteSource;
import com.calnovio.mvp.util.FragmentUtils;
import com.calnovio.videoeffect.pip.PIPRes;

import java.util.List;

/** The online store's PIP frames, as a source of the online PIP screen's repository. */
public class RemoteResSource implements ResDataSource {
    private static RemoteResSource instance;
    private final RemoteSource source;

    private RemoteResSource(Context context) {
        source = RemoteSource.getInstance(context);
    }

    public static synchronized RemoteResSource getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton holds no activity; the first
            // caller's context is the one kept.
            instance = new RemoteResSource(context.getApplicationContext());
        }
        return instance;
    }

    /** The list is read on a thread of its own and handed to the callback on the main thread. */
    public void loadResources(Context context, final int count, final LoadCallback callback) {
        // A new thread for each call: overlapping loads run side by side, and each calls back
        // once, in whatever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PIPRes> items = source.list(count);
                // Handing back through FragmentUtils puts the callback on the main thread, where
                // it may touch views.
                FragmentUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(items);
                    }
                });
            }
        }).start();
    }
}
