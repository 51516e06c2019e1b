/*
 * Downloads a template package on a worker thread, either over HTTP or from the app's assets. The
 * package is written to a temporary path, renamed to the zip path and then extracted into a
 * folder. The map cancelled is shared state guarded by the instance's lock: a key means a download
 * of that URL is running, and its value turns true when a cancel is requested. Progress and the
 * final result are posted to the main thread through one Handler, so callbacks always run there
 * and onFinished comes after every onProgress.
 */
package org.ixvoro.slideshow.cache.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Fetches a template package (from a link, or from the app's assets) into a temporary file, keeps
 * it as the zip, and unpacks it into its folder. One download per link at a time.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    /**
     * An entry is added when a worker starts and removed when it ends, so a later download of the
     * same URL can start again.
     */
    private final Map<String, Boolean> cancelled = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * True from the moment download registers the URL until its worker finishes, including after a
     * cancel was requested.
     */
    public synchronized boolean isDownloading(String url) {
        return cancelled.containsKey(url);
    }

    /**
     * Only marks a download that is already running; a cancel for an unknown URL does nothing and
     * doesn't affect a later download of it.
     */
    public synchronized void cancel(String url) {
        if (cancelled.containsKey(url)) {
            cancelled.put(url, true);
        }
    }

    private synchronized boolean isCancelled(String url) {
        return Boolean.TRUE.equals(cancelled.get(url));
    }

    public void download(final boolean online, Context context, final String url, final String tmbPath, final String zipPath,
            final String dir, final DownloadCallback callback) {
        // A second call for a URL that is already in the map returns at once, and its callback is
        // never called. Otherwise the URL is registered before the thread starts, so isDownloading
        // is already true when download returns.
        synchronized (this) {
            if (cancelled.containsKey(url)) {
                return;
            }
            cancelled.put(url, false);
        }
        // The worker keeps the application context rather than the caller's one.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    fetch(online, app, url, new File(tmbPath), callback);
                    File zip = new File(zipPath);
                    // Any old zip is removed first, because renameTo may fail when the target
                    // already exists.
                    zip.delete();
                    // The checks short-circuit: a cancelled download is neither renamed nor
                    // unpacked, and a failed rename skips the unpack. Both cases report false.
                    success = !isCancelled(url) && new File(tmbPath).renameTo(zip) && unzip(zip, new File(dir));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs in every case; after a successful rename nothing is left at this path.
                new File(tmbPath).delete();
                synchronized (DownloadManager.this) {
                    // The entry is removed before onFinished is posted, so the callback can start
                    // the same URL again.
                    cancelled.remove(url);
                }
                final boolean result = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the source into target and posts onProgress only when the whole percent changes. The
     * loop stops at the end of the stream or as soon as a cancel is seen, and the partial file is
     * then rejected by download's cancel check.
     */
    private void fetch(boolean online, Context context, String url, File target, final DownloadCallback callback) throws IOException {
        InputStream in;
        long total;
        HttpURLConnection connection = null;
        if (online) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            // HttpURLConnection reports -1 when the length is unknown, and the percent then stays
            // 0.
            total = connection.getContentLength();
        } else {
            in = context.getAssets().open(url);
            // For an asset the size is taken from available(), the byte count the stream reports
            // it can read.
            total = in.available();
        }
        // Creates the folders of the temporary path, since FileOutputStream doesn't create them.
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            for (int n; (n = in.read(buffer)) > 0 && !isCancelled(url); ) {
                out.write(buffer, 0, n);
                done += n;
                // The multiplication is done in long. Example: with total 2,000,000 bytes, after
                // 25 chunks of 8192 bytes done is 204,800 and the percent is 10.
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // A large file thus posts about one message per percent instead of one per 8 KB
                // chunk.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent);
                        }
                    });
                }
            }
        } finally {
            // Both streams are closed and the connection dropped even when a read or write throws.
            out.close();
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Extracts every entry under dir and creates folders as needed. It returns false at the first
     * entry whose canonical path doesn't start with dir's canonical path; entries already written
     * stay in place.
     */
    private static boolean unzip(File zip, File dir) throws IOException {
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // An entry name containing parent steps, such as "../x", resolves outside dir and
                // stops the extraction.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries can arrive without a separate directory entry, so the file's parent
                // folders are created here.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    // Reading a ZipInputStream ends at the end of the current entry, not the whole
                    // archive.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        return true;
    }

    /**
     * Both methods are called on the main thread, onProgress zero or more times and then
     * onFinished once.
     */
    public interface DownloadCallback {
        void onProgress(int percent);

        void onFinished(boolean success);
    }
}
