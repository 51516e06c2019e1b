/*
 * Runs downloads one at a time on a single background HandlerThread, so each transfer finishes
 * before the next one starts. onStartCommand queues each intent as a message whose what field
 * carries the start id. The handler calls download, which streams the response into a file and
 * reports progress through sendProgress, and then stops the service for that start id. A failed
 * download returns false, and the handler then posts a task to the main looper.
 */
package com.weldelix.musiclibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.weldelix.musiclibrary.utils.FileNameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads for the action norratec.intent.action.DOWNLOAD, one at a time on a worker thread.
 * Extras: url, fileDir (else the app's external files folder), fileName (else the url's file
 * name) and offset, the length already on disk to resume from. Progress goes out as the local
 * broadcast norratec.intent.action.UPDATE_PROGRESS with url, progress (-1 on failure), state
 * (true once finished), fileDir and fileName.
 */
public class DownloadService extends Service {

    private HandlerThread thread;
    private DownloadServiceHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread has to be started before getLooper is called, because the handler must be
        // bound to that looper.
        thread = new HandlerThread("DownloadService");
        thread.start();
        handler = new DownloadServiceHandler(this, thread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The start id rides along as msg.what so the handler can hand it to stopSelf once
            // this download is done.
            handler.sendMessage(handler.obtainMessage(startId, intent));
        }
        // With START_NOT_STICKY, downloads still queued when the process is killed are not
        // delivered again, so the caller must restart them with a matching offset.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // quit discards messages that are still queued, so downloads that have not started yet are
        // dropped when the service is destroyed.
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns false when the download failed; what was written stays for a later resume.
     */
    boolean download(Intent intent) {
        String url = intent.getStringExtra("url");
        String fileDir = intent.getStringExtra("fileDir");
        if (fileDir == null) {
            fileDir = getExternalFilesDir(null).getAbsolutePath();
        }
        String fileName = intent.getStringExtra("fileName");
        if (fileName == null) {
            fileName = FileNameUtil.getFileName(url);
        }
        long offset = intent.getLongExtra("offset", 0L);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (offset > 0) {
                // This asks the server for the bytes from offset to the end of the file.
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            // A resume happens only when the server answers 206; a 200 to a ranged request carries
            // the whole file, so the file is then rewritten from zero. For example, offset 4000
            // with a 206 reply appends, while a 200 reply overwrites.
            boolean resume = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !resume) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long done = resume ? offset : 0L;
            // A 206 reply reports only the remaining length, so the offset is added back: offset
            // 4000 with 6000 bytes remaining gives a total of 10000.
            long total = done + connection.getContentLength();
            new File(fileDir).mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(new File(fileDir, fileName), resume);
            try {
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // For example, 2500 bytes done of 10000 gives 25.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // A broadcast goes out only when the percentage changes and stays below 100,
                    // so at most about a hundred go out; 100 is sent only with state true.
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        sendProgress(url, percent, false, fileDir, fileName);
                    }
                }
            } finally {
                out.close();
                in.close();
                connection.disconnect();
            }
            // This is sent after the finally block has closed the file, so receivers see the
            // complete file.
            sendProgress(url, 100, true, fileDir, fileName);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is kept, so the same url can be sent again with offset set to the
            // file's current length.
            sendProgress(url, -1, false, fileDir, fileName);
            return false;
        }
    }

    private void sendProgress(String url, int progress, boolean finished, String fileDir, String fileName) {
        Intent intent = new Intent("norratec.intent.action.UPDATE_PROGRESS");
        intent.putExtra("url", url);
        intent.putExtra("progress", progress);
        intent.putExtra("state", finished);
        intent.putExtra("fileDir", fileDir);
        intent.putExtra("fileName", fileName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Runs the downloads in order; a failed one shows a toast on the main thread.
     */
    static class DownloadServiceHandler extends Handler {

        final DownloadService service;

        DownloadServiceHandler(DownloadService service, Looper looper) {
            super(looper);
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            if (!service.download((Intent) msg.obj)) {
                new Handler(Looper.getMainLooper()).post(new DownloadRetryTask(this));
            }
            // stopSelf(int) stops the service only if this is the latest start id, so a later
            // queued intent keeps the service running.
            service.stopSelf(msg.what);
        }
    }
}
