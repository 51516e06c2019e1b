/*
 * Saves a bitmap as a new picture file off the main thread, lets the media scanner know of it, and
 * reports back. save starts a thread that writes the file and broadcasts a scan request for it. It
 * then posts the result to the listener through a main-looper handler, so the listener runs on the
 * main thread whether the save worked or threw.
 */
package org.ixvoro.sys.bitmap_output.save;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a picture into a SaveDIR folder on a worker thread, has the media scanner add it, and
 * tells the listener on the main thread.
 */
public class BitmapSaver {

    public static void save(final Context context, final Bitmap bitmap, final SaveDIR dir,
                            final Bitmap.CompressFormat format, final SaveDoneListener listener) {
        // Bound to the main looper rather than the caller's, so save may be called from any
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The folder is named by the app's label under the shared Pictures folder;
                    // mkdirs leaves an existing folder as it is.
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                    folder.mkdirs();
                    // PNG gets .png; every other format gets .jpg.
                    String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
                    final File file = new File(folder, "IMG_" + System.currentTimeMillis() + extension);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // Quality 95 of 100, which lossless PNG ignores; the finally closes the
                        // stream even when compress throws.
                        bitmap.compress(format, 95, out);
                    } finally {
                        out.close();
                    }
                    final Uri uri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSaveDone(file.getPath(), uri);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSavingException(e);
                        }
                    });
                }
            }
        }).start();
    }
}
