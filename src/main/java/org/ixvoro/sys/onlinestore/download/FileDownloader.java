/*
 * Streams one HTTP resource into a file on a new thread and reports through a listener on the main
 * thread. download checks its arguments, starts the thread and reports the outcome. transfer makes
 * the request and copies the body, reporting progress as it goes. Every report goes through post,
 * which reads the listener field when it is called and skips the report when none is set.
 */
package org.ixvoro.sys.onlinestore.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into a file on a worker thread. The listener hears about progress, success
 * and failure on the main thread.
 */
public class FileDownloader {

    /**
     * Reports come in pairs: success calls onSuccessResult and then didDownloadSuccessFromNetURL,
     * and each progress step calls onProgressChanged and then didDowningFromNetURL.
     */
    public interface DownloadListener {
        void onSuccessResult(String filePath);

        void onErrorResult(String error);

        void onProgressChanged(long currentLength, long totalLength);

        void didDownloadSuccessFromNetURL(String path);

        void didFailDownloadFromNetURL(String path);

        void didDowningFromNetURL(String url, int percent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * A missing url or path is reported through onErrorResult; a transfer that fails through
     * didFailDownloadFromNetURL.
     */
    public void download(final String url, final String path) {
        if (url == null || path == null) {
            // The argument error is posted too, so it arrives later on the main thread rather than
            // inside download.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorResult("no url or path: " + url + " -> " + path);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    transfer(url, new File(path));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccessResult(path);
                            listener.didDownloadSuccessFromNetURL(path);
                        }
                    });
                } catch (IOException e) {
                    // A status other than 200 is turned into an IOException in transfer and so
                    // also ends here.
                    e.printStackTrace();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.didFailDownloadFromNetURL(path);
                        }
                    });
                }
            }
        }).start();
    }

    private void transfer(final String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 OK fails the download before the output file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength gives -1 when the server sends no length; the percent then stays at
            // 0 and is reported only once.
            final long total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Final copies, because the posted runnable reads them later, after done has
                    // moved on.
                    final long current = done;
                    // Percent of bytes read, e.g. 8192 of 100000 gives 8; a report is posted only
                    // when the whole percent changes, which keeps the main thread from being
                    // flooded with one post per chunk.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgressChanged(current, total);
                                listener.didDowningFromNetURL(url, percent);
                            }
                        });
                    }
                }
            } finally {
                // Both streams are closed before disconnect, even when a write fails.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        // With no listener nothing is posted, so a download then runs without any report.
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }
}
