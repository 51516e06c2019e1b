/*
 * Runs a ResultSource's load on a new thread and hands the LoadResult back, through a
 * ResultDispatcher posted to the Handler, to the thread that built this loader, where the listener
 * set by setListener receives it.
 */
package org.norratec.photoselectorforvideo.pick.loader;

import android.content.Context;
import android.os.Handler;

import org.norratec.photoselectorforvideo.data.DataSource2;

public class BackgroundLoader implements Runnable, DataSource2 {
    private final Context context;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the loader must
     * be built on a thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();
    private ResultSource source = null;

    ResultListener listener;

    public BackgroundLoader(Context context, ResultSource source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void run() {
        LoadResult loaderResult = source.load(context);
        handler.post(new ResultDispatcher(this, loaderResult));
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


    /**
     * Each call starts another thread running run, so two calls load twice.
     */
    public void start2() {
        new Thread(this).start();
    }
}
