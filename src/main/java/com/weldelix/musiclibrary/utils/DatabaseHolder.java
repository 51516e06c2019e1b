package com.weldelix.musiclibrary.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one helper's database between its users: every openDatabase is matched by a
 * closeDatabase, and the database closes with the last one.
 */
public class DatabaseHolder {

    private static DatabaseHolder instance;

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    private DatabaseHolder(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initialize(SQLiteOpenHelper helper) {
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

    public synchronized SQLiteDatabase openDatabase() {
        if (openCount++ == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0) {
            database.close();
        }
    }
}
