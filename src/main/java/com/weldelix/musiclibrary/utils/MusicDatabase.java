/*
 * A single SQLiteOpenHelper, tied to the application context, creates two tables on first open:
 * the track list and the pick history. Callers get it through getInstance and open their databases
 * from it.
 */
package com.weldelix.musiclibrary.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The music library's database. DownloadMusic holds the online list and the downloaded tracks:
 * _id is the server's id, id the local order, and download_state 0 downloaded, 1 online only,
 * 2 downloading. HistoryMusic holds the path of each track picked, newest with the highest id.
 */
public class MusicDatabase extends SQLiteOpenHelper {

    /**
     * The shared helper. getInstance replaces it only when it is given a different application
     * context.
     */
    private static MusicDatabase instance;

    private final Context context;

    private MusicDatabase(Context context) {
        super(context, "music_library.db", null, 1);
        this.context = context;
    }

    /**
     * One helper per application.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context) {
        // Keyed on the application context, so every activity in one process gets the same helper.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new MusicDatabase(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is UNIQUE, so a server track can be stored only once, and inserting the same _id
        // again fails on this constraint.
        db.execSQL("CREATE TABLE DownloadMusic (id INTEGER PRIMARY KEY AUTOINCREMENT, _id INTEGER UNIQUE, "
                + "title TEXT, album TEXT, artist TEXT, _data TEXT, duration INTEGER, "
                + "is_music INTEGER DEFAULT 1, download_state INTEGER DEFAULT 1)");
        // _data is UNIQUE, so each path has one row; inserting a path that is already there fails
        // unless the caller picks a conflict mode.
        db.execSQL("CREATE TABLE HistoryMusic (id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
