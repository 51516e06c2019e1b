/*
 * Opens gif_library.db at schema version 1 through SQLiteOpenHelper and creates its two tables on
 * first open. getInstance keeps one helper per application context and replaces it if called with
 * a different application object. sqliteEscape is a separate string helper for callers that build
 * SQL literals by hand.
 */
package org.ixvoro.slideshow.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The GIF library's database. Gif_ResourceInfo holds every GIF the library knows: the built-in
 * ones (file_type 0, _data an asset path) and the downloaded ones (file_type 1, _data a file),
 * download_state 0 when the GIF is on the device. Gif_HistoryInfo holds the path of each GIF
 * picked, newest with the highest id.
 */
public class GifSQLiteDBHelper extends SQLiteOpenHelper {

    /**
     * Loaders over Gif_ResourceInfo observe this URI; a change to the library is signalled on it.
     */
    public static final Uri SYNC_ONLINE_GIF_SIGNAL_URI = Uri.parse("content://org.ixvoro.slideshow.gif/SYNC_SIGNAL");

    /**
     * Shared across threads, and read and replaced only inside the synchronized getInstance.
     */
    private static GifSQLiteDBHelper instance;

    private final Context context;

    private GifSQLiteDBHelper(Context context) {
        super(context, "gif_library.db", null, 1);
        this.context = context;
    }

    public static synchronized GifSQLiteDBHelper getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Compares objects by identity: a new helper is built on first use, or when the
        // application context object differs from the stored one.
        if (instance == null || instance.context != application) {
            instance = new GifSQLiteDBHelper(application);
        }
        return instance;
    }

    /**
     * Doubles single quotes, as SQL string literals need.
     */
    public static String sqliteEscape(String keyWord) {
        // Example: it's becomes it''s; null stays null.
        return keyWord == null ? null : keyWord.replace("'", "''");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // valid defaults to 1, and StoreFragment lists only rows with valid = 1. UNIQUE on _data
        // is what lets GifLibrary re-insert built-in rows with CONFLICT_IGNORE.
        db.execSQL("CREATE TABLE Gif_ResourceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _data TEXT UNIQUE, "
                + "url TEXT, icon_url TEXT, download_state INTEGER DEFAULT 0, file_type INTEGER DEFAULT 1, "
                + "_group TEXT, valid INTEGER DEFAULT 1, add_time INTEGER)");
        // UNIQUE on _data keeps each path to one history row; HistoryCursorLoader deletes the old
        // row before inserting again.
        db.execSQL("CREATE TABLE Gif_HistoryInfo (id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
