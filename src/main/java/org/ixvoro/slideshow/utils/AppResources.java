/*
 * Turns slides and transition pictures into bitmaps and reports them through a ProcessCallback,
 * either inline or on a new thread per request. Transition pictures are cached in a static map
 * shared by all instances until refresh(). A slide's bitmap lives on the slide itself, backed by a
 * JPEG in the app cache named by slide id and frame size. width and height set the frame size and
 * should be set before loading, since a cached file of another size is drawn again. A busy counter
 * spans every request, so isBusy tells whether any request is still running.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads what the player draws: each slide drawn at the frame size (kept in a cache file that
 * refresh() on the slide drops) and the pictures of image transitions.
 */
public class AppResources {
    /**
     * Keyed by the path string alone, not the assets flag; failed reads are never stored, so they
     * are tried again on the next request.
     */
    private static final Map<String, Bitmap> transImages = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * Frame size in pixels; it is part of the cache file name and is checked against a cached
     * file's size in load().
     */
    public int width = 720;
    public int height = 720;
    /**
     * Counts requests started but not finished, across threads; run() raises it before the task
     * and lowers it in finally.
     */
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    /** Forgets the transition pictures, so that they are read again. */
    public static void refresh() {
        transImages.clear();
    }

    public boolean isBusy() {
        return busy.get() > 0;
    }

    /** Reads a transition picture from the assets or a file; async runs it on a thread. */
    public void loadTransImages(final Context context, final String path, final boolean assets,
            final BitmapProcessor.ProcessCallback callback, boolean async) {
        run(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = transImages.get(path);
                if (bitmap == null) {
                    try {
                        // assets picks the app's packaged assets; otherwise path is read as a file
                        // path.
                        InputStream in = assets ? context.getAssets().open(path) : new java.io.FileInputStream(path);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (IOException e) {
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        transImages.put(path, bitmap);
                    }
                }
                // Reports both cache hits and fresh reads; a null bitmap becomes onProcessFailed.
                report(callback, bitmap);
            }
        }, callback, async);
    }

    /** Draws the slide (or reads its cache file) and sets its bitmap; async runs it on a thread. */
    public void loadImageRes(final Context context, final VideoImageRes res,
            final BitmapProcessor.ProcessCallback callback, boolean async) {
        run(new Runnable() {
            @Override
            public void run() {
                report(callback, load(context, res));
            }
        }, callback, async);
    }

    /** The slide's drawn bitmap, loaded when it isn't yet. */
    public Bitmap load(Context context, VideoImageRes res) {
        // Locking on the slide makes parallel requests for one slide draw it once: the second
        // waits, then returns the first's bitmap.
        synchronized (res) {
            if (res.isBitmapLoaded()) {
                return res.getBitmap();
            }
            Bitmap bitmap = null;
            // A cache file is used only if it decodes at exactly width x height: after width
            // changes from 720 to 1080, a 720x720 file fails the check and the slide is drawn
            // again.
            if (res.getCachePath() != null && new File(res.getCachePath()).exists()) {
                bitmap = BitmapProcessor.decode(res.getCachePath(), null);
            }
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = BitmapProcessor.process(context, res, width, height);
                if (bitmap != null) {
                    // The name carries id and size, e.g. slides/<id>_720x720.jpg, so different
                    // sizes never overwrite each other; copies share an id and so share this file.
                    File file = new File(context.getCacheDir(), "slides/" + res.getId() + "_" + width + "x" + height + ".jpg");
                    file.getParentFile().mkdirs();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // JPEG keeps no alpha, so the cached slide reads back opaque.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        // Set only after the file is written; a write failure still returns the
                        // drawn bitmap but leaves cachePath as it was.
                        res.setCachePath(file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A null result is stored too; isBitmapLoaded then stays false, so the next call tries
            // again.
            res.setBitmap(bitmap);
            return bitmap;
        }
    }

    private void run(final Runnable task, BitmapProcessor.ProcessCallback callback, boolean async) {
        // onProcessStart runs on the caller's thread before any work, even for async requests.
        if (callback != null) {
            callback.onProcessStart();
        }
        // Raised before any thread starts, so isBusy is already true when this method returns.
        busy.incrementAndGet();
        Runnable counted = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    report(callback, null);
                } finally {
                    busy.decrementAndGet();
                }
            }
        };
        if (async) {
            // A new thread per request, with no pool; callbacks then run on that thread, so UI
            // work in them has to be posted to the main thread.
            new Thread(counted).start();
        } else {
            // Inline: the callback has fired before the load method returns.
            counted.run();
        }
    }

    private static void report(BitmapProcessor.ProcessCallback callback, Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        if (bitmap == null) {
            callback.onProcessFailed();
        } else {
            // Success always delivers a one-element list with null theme items.
            List<Bitmap> list = new ArrayList<Bitmap>();
            list.add(bitmap);
            callback.onProcessComplete(list, null);
        }
    }
}
