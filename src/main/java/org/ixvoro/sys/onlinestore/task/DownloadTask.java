/*
 * Runs one download as an AsyncTask. doInBackground copies the response into path + .tmp, renames
 * it onto path, and returns the target's absolute path or null. onProgressUpdate and onPostExecute
 * relay to the listener on the main thread: success first, then finish in every case.
 */
package org.ixvoro.sys.onlinestore.task;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a store resource to a file, telling its listener the percent done, the saved file's
 * path on success, and the end either way.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Object> {

    private final String url;

    private final String path;

    private final DownloadListener listener;

    public DownloadTask(String url, String path, DownloadListener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        File target = new File(path);
        File temp = new File(path + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                long total = connection.getContentLength();
                // Creates the target's folder so that both the .tmp file and the rename have
                // somewhere to go.
                target.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is published only when the length is known; e.g. 50000 of
                        // 200000 bytes publishes 25.
                        if (total > 0) {
                            publishProgress((int) (done * 100 / total));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            // A failed rename also returns null and so counts as failure.
            return temp.renameTo(target) ? target.getAbsolutePath() : null;
        } catch (IOException e) {
            // Removes the partial .tmp file so a failed attempt leaves nothing behind.
            temp.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onDownloadProgress(values);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            listener.onDownloadSuccess(result);
        }
        // Called after success, or alone on failure; ResDownloader relies on this order.
        listener.onDownloadFinish();
    }

    public interface DownloadListener {
        void onDownloadProgress(Integer... values);

        void onDownloadSuccess(Object result);

        void onDownloadFinish();
    }
}
