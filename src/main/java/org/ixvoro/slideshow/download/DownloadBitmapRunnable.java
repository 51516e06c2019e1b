/*
 * Downloads a URL into a fresh temp file, records the file's path through PreferenceUtil under the
 * given key, and decodes a reduced-size bitmap from it. The bitmap is handed back by posting a
 * BitmapResultRunnable to the manager's handler. Any exception along the way goes straight to
 * callback.onFailure on the thread that ran this runnable, not through the handler.
 */
package org.ixvoro.slideshow.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.UUID;

import org.ixvoro.sys.util.PreferenceUtil;

class DownloadBitmapRunnable implements Runnable {
    final DownloadManager.DownloadCallback callback;
    final Context context;
    final String key;
    final DownloadManager manager;
    final String url;

    DownloadBitmapRunnable(DownloadManager downloadManager, String url, Context context, String fileName, DownloadManager.DownloadCallback downloadCallback) {
        this.manager = downloadManager;
        this.url = url;
        this.context = context;
        this.key = fileName;
        this.callback = downloadCallback;
    }

    @Override
    public void run() {
        // The random UUID gives each download its own path, so parallel downloads never write to
        // the same file.
        String path = DownloadManager.getTempPrefix() + UUID.randomUUID().toString();
        try {
            // Fetch into a unique temp file, remember its path, then decode a half-size preview.
            this.manager.downloadFile(this.url, path);
            PreferenceUtil.put(this.context, DownloadManager.CACHE_DIR, this.key, path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so an 800x600 image decodes to 400x300, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // decodeFile returns null for a file it cannot decode, and that null is still posted
            // as a result rather than reported as a failure.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            this.manager.handler.post(new BitmapResultRunnable(this, bitmap));
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFailure(e);
            }
        }
    }
}
