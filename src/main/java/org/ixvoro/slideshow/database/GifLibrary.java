/*
 * Seeds and syncs the Gif_ResourceInfo table of GifSQLiteDBHelper. init lists assets/gif, stores
 * the count in ContentConstants and inserts one built-in row per asset. It then starts syncOnline,
 * which loads the store list through ConfigLoader and inserts each unseen entry as a store row.
 * After a sync it signals SYNC_ONLINE_GIF_SIGNAL_URI, which StoreFragment observes to rebuild its
 * tabs.
 */
package org.ixvoro.slideshow.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.ixvoro.slideshow.content.ContentConstants;
import org.ixvoro.slideshow.sticker.online.ConfigLoader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the built-in GIFs (assets/gif) at the head of the GIF library, once, and adds the GIF
 * store's GIFs: the list at the setting "gif.config" (a system property such as
 * http://127.0.0.1:8080/gifs/config), a JSON list of {title, url, icon_url, _group}.
 */
public class GifLibrary {

    public static final String GIF_SETTING = "gif.config";

    public static void init(Context context) {
        String[] names;
        try {
            names = context.getAssets().list("gif");
        } catch (IOException e) {
            // If the assets can't be listed, neither the counts nor the online sync are set up.
            return;
        }
        if (names == null) {
            return;
        }
        // Both counts equal the asset count; an empty folder gives 0.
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
            // _data is UNIQUE, so CONFLICT_IGNORE leaves an existing built-in row untouched.
            // Repeated calls, across launches too, add nothing new.
            db.insertWithOnConflict("Gif_ResourceInfo", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        // The callback may outlive the caller, so it gets the application context.
        syncOnline(context.getApplicationContext());
    }

    /**
     * Each store GIF not yet known becomes a row of its group, to download (download_state 2);
     * the loaders over the library are then told.
     */
    private static void syncOnline(final Context context) {
        ConfigLoader.get(context).load(GIF_SETTING, new ConfigLoader.Callback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONArray gifs = new JSONArray(data);
                    SQLiteDatabase db = GifSQLiteDBHelper.getInstance(context).getWritableDatabase();
                    for (int i = 0; i < gifs.length(); i++) {
                        JSONObject gif = gifs.getJSONObject(i);
                        // Duplicates are caught by url here. Store rows leave _data unset, and
                        // SQLite lets many NULLs share a UNIQUE column, so the constraint alone
                        // wouldn't stop repeats.
                        Cursor known = db.rawQuery("SELECT _id FROM Gif_ResourceInfo WHERE url = ?", new String[] {gif.getString("url")});
                        boolean listed = known.moveToFirst();
                        known.close();
                        if (!listed) {
                            ContentValues values = new ContentValues();
                            for (String column : new String[] {"title", "url", "icon_url", "_group"}) {
                                // A missing field makes getString throw and jump to the catch. The
                                // remaining entries are skipped and no change is signalled, but
                                // rows already inserted stay.
                                values.put(column, gif.getString(column));
                            }
                            values.put("download_state", 2);
                            values.put("file_type", 1);
                            // Built-in rows have add_time 0; store rows get the insertion time in
                            // milliseconds.
                            values.put("add_time", System.currentTimeMillis());
                            db.insert("Gif_ResourceInfo", null, values);
                        }
                    }
                    // Sent once per sync after all inserts, even when no entry was new.
                    context.getContentResolver().notifyChange(GifSQLiteDBHelper.SYNC_ONLINE_GIF_SIGNAL_URI, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }
}
