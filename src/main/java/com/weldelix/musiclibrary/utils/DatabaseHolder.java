/*
 * A process-wide holder around one SQLiteOpenHelper; initialize must run before getInstance, which
 * otherwise throws IllegalStateException.
 */
package com.weldelix.musiclibrary.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands out one helper's database to the music library's writers. The loaders read the same
 * database straight from the helper on other threads, so closeDatabase leaves it open: the helper
 * keeps one connection for the life of the application.
 */
public class DatabaseHolder {

    private static DatabaseHolder instance;

    private final SQLiteOpenHelper helper;

    private DatabaseHolder(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initialize(SQLiteOpenHelper helper) {
        // Calling again with the same helper keeps the current instance, while a different helper
        // replaces it for all later getInstance calls.
        if (instance == null || instance.helper != helper) {
            instance = new DatabaseHolder(helper);
        }
    }

    public static synchronized DatabaseHolder getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseHolder.initialize was not called");
        }
        return instance;
    }

    public SQLiteDatabase openDatabase() {
        // After the first open, SQLiteOpenHelper returns its cached database, so repeated calls
        // share one connection.
        return helper.getWritableDatabase();
    }

    public void closeDatabase() {
    }
}
