/*
 * A subclass of the music library's HistoryCursorLoader that passes every query argument through
 * and supplies the GIF helper instance as the database. updateHistory rewrites Gif_HistoryInfo so
 * that the chosen path becomes the newest row.
 */
package org.ixvoro.slideshow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The GIF history: the music library's history loader over the GIF library's database.
 */
public class HistoryCursorLoader extends com.weldelix.musiclibrary.content.HistoryCursorLoader {

    public HistoryCursorLoader(Context context, Uri uri, String table, String joinTable, String[] projection, String[] joinProjection,
            String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, table, joinTable, projection, joinProjection, selection, selectionArgs, sortOrder,
                GifSQLiteDBHelper.getInstance(context));
    }

    /**
     * Puts the picked GIF at the top of the history.
     */
    public static void updateHistory(Context context, String path) {
        SQLiteDatabase db = GifSQLiteDBHelper.getInstance(context).getWritableDatabase();
        // Deleting first and then inserting gives the path a fresh, larger AUTOINCREMENT id. A GIF
        // picked again moves to the top instead of failing the UNIQUE constraint on _data.
        db.delete("Gif_HistoryInfo", "_data = ?", new String[] {path});
        ContentValues values = new ContentValues();
        values.put("_data", path);
        db.insert("Gif_HistoryInfo", null, values);
        notifyChange(context);
    }
}
