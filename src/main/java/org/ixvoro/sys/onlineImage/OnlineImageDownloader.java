/*
 * Downloads a URL to a local file on a new thread per call. The single instance from getInstance
 * owns a main-looper handler. download streams the response into a .tmp file beside the target and
 * renames it onto the target when the stream ends. It then posts success or failure to the
 * callback on the main thread.
 */
package org.ixvoro.sys.onlineImage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an image URL into a file on a worker thread and tells the callback on the main
 * thread: the file's path on success, the error otherwise.
 */
public class OnlineImageDownloader {

    public interface DownloadCallback {
        void onSuccess(String fileString);

        void onFailure(Exception e);
    }

    private static OnlineImageDownloader instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two first callers cannot build two instances.
     */
    public static synchronized OnlineImageDownloader getInstance() {
        if (instance == null) {
            instance = new OnlineImageDownloader();
        }
        return instance;
    }

    public void download(Context context, final String url, final String path, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                File part = new File(path + ".tmp");
                // try-with-resources closes both streams before the catch runs, so the partial
                // file can be deleted there.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read signals the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (final Exception e) {
                    part.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                    // Returning here keeps a failed download from reaching the rename or the
                    // success callback.
                    return;
                }
                // Renamed only when whole, so a broken download is never taken for a cached file.
                part.renameTo(file);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(file.getAbsolutePath());
                    }
                });
            }
        }).start();
    }
}
