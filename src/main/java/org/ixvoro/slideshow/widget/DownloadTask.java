/*
 * run deletes the file first without checking the result, then removes the rows whose _data equals
 * the path from Gif_ResourceInfo and Gif_HistoryInfo through the shared helper's writable
 * database.
 */
package org.ixvoro.slideshow.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.ixvoro.slideshow.database.GifSQLiteDBHelper;

/**
 * Removes a downloaded GIF: its file and its row in the GIF library.
 */
class DownloadTask implements Runnable {
    final GifPickerFragment fragment;
    final String path;
    final Context context;

    DownloadTask(GifPickerFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
        // The application context is taken at construction, so run does not need the fragment to
        // still be attached.
        this.context = fragment.getContext().getApplicationContext();
    }

    @Override
    public void run() {
        new File(path).delete();
        SQLiteDatabase db = GifSQLiteDBHelper.getInstance(context).getWritableDatabase();
        db.delete("Gif_ResourceInfo", "_data = ?", new String[] {path});
        db.delete("Gif_HistoryInfo", "_data = ?", new String[] {path});
    }
}
