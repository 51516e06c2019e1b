/*
 * Turns a list of image Uri strings into downsampled Bitmaps on a background thread. load reports
 * onLoadStart on the calling thread and decodes every Uri in order on a new thread. It then posts
 * the list and onLoadEnd to the main thread. decode reads each image twice, once for its size and
 * once for its pixels.
 */
package com.zenritec.collage.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Decodes the picked images off the main thread, each at most maxSize pixels on its longer side. */
public class CollageImageLoader {

    public interface ImageLoadCallback {
        void onLoadStart();

        void onLoadEnd();

        void onImagesLoaded(List<Bitmap> bitmaps);
    }

    private final Context context;
    /**
     * Read on the worker thread, so the caller must not change this list while a load is running.
     */
    private final List<String> uris;
    private final int maxSize;

    public CollageImageLoader(Context context, List<String> uris, int maxSize) {
        this.context = context;
        this.uris = uris;
        this.maxSize = maxSize;
    }

    /**
     * Tells the callback at once that loading starts; later, on the main thread, the images in
     * order (one that cannot be read is left out), then the end.
     */
    public void load(final ImageLoadCallback callback) {
        callback.onLoadStart();
        // Bound to the main looper, so results reach the main thread whichever thread called load.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (String uri : uris) {
                    Bitmap bitmap = decode(Uri.parse(uri));
                    // Unreadable images are skipped, so the list may be shorter than uris and its
                    // positions may not match theirs.
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                    }
                }
                // onImagesLoaded is always followed by onLoadEnd, and both run on the main thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImagesLoaded(bitmaps);
                        callback.onLoadEnd();
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubling keeps the sample size a power of two. A 4000 by 3000 image with maxSize
            // 1024 gives 4000, then 2000, then 1000, so inSampleSize ends at 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
