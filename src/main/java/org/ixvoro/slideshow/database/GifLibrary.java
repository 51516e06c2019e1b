package org.ixvoro.slideshow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.ixvoro.slideshow.content.ContentConstants;

/**
 * Puts the built-in GIFs (assets/gif) at the head of the GIF library, once.
 */
public class GifLibrary {

    public static void init(Context context) {
        String[] names;
        try {
            names = context.getAssets().list("gif");
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        ContentConstants.builtInCount = names.length;
        ContentConstants.headerCount = names.length;
        SQLiteDatabase db = GifSQLiteDBHelper.getInstance(context).getWritableDatabase();
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put("title", name);
            values.put("_data", "gif/" + name);
            values.put("download_state", 0);
            values.put("file_type", 0);
            values.put("add_time", 0);
            db.insertWithOnConflict("Gif_ResourceInfo", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }
}
