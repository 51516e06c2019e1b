package com.calnovio.mvp.data;

import android.content.Context;

import com.calnovio.common.data.RemoteSource;

/** The online store's PIP frames, as a source of the online PIP screen's repository. */
public class RemoteResSource implements ResDataSource {
    private static RemoteResSource instance;
    private final RemoteSource source;

    private RemoteResSource(Context context) {
        source = RemoteSource.getInstance(context);
    }

    public static synchronized RemoteResSource getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteResSource(context.getApplicationContext());
        }
        return instance;
    }

    public void loadResources(Context context, int count, LoadCallback callback) {
        callback.onLoaded(source.list(count));
    }
}
