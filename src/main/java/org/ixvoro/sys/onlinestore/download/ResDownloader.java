/*
 * Adapts DownloadTask's callbacks to a simpler listener, starting one task per call.
 */
package org.ixvoro.sys.onlinestore.download;

import org.ixvoro.sys.onlinestore.task.DownloadTask;

/**
 * Fetches a store resource into its file; the listener hears the percent done, then true on
 * success, or a failure.
 */
public class ResDownloader {
    public interface Listener {
        void onProgress(Integer... values);

        void onComplete(Object result);

        void onFailed();
    }

    public static void download(String url, String path, final Listener listener) {
        new DownloadTask(url, path, new DownloadTask.DownloadListener() {
            // Set on success because DownloadTask always calls finish afterwards; a finish without
            // success means the download failed.
            private boolean saved;

            @Override
            public void onDownloadProgress(Integer... values) {
                // Passes the task's percent values through unchanged.
                listener.onProgress(values);
            }

            @Override
            public void onDownloadSuccess(Object result) {
                saved = true;
                // Reports Boolean.TRUE rather than the saved path that the task passed in.
                listener.onComplete(Boolean.TRUE);
            }

            @Override
            public void onDownloadFinish() {
                if (!saved) {
                    listener.onFailed();
                }
            }
        }).execute();
    }
}
