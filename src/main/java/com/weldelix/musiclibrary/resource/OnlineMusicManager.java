/*
 * Seeds the DownloadMusic table. initOnlineMusic first installs the bundled default track on the
 * caller's thread, then queues an OnlineMusicLoader on a single background thread. The loader
 * calls saveOnlineMusicList, which parses the server JSON with Gson and inserts each track whose
 * id is not yet in the table, then notifies observers of the music lists.
 */
package com.weldelix.musiclibrary.resource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.weldelix.musiclibrary.listener.Resettable;
import com.weldelix.musiclibrary.utils.DatabaseHolder;
import com.weldelix.musiclibrary.utils.MusicDatabase;
import com.weldelix.musiclibrary.utils.OnlineMusicBean;
import com.weldelix.musiclibrary.utils.SortOrder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线上音乐管理
 */

public class OnlineMusicManager implements Resettable {

    /**
     * With one thread, repeated initOnlineMusic calls run their loaders one after another, never
     * in parallel.
     */
    private final static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 初始化在线音乐
     * @param context 上下文
     */
    public static void initOnlineMusic(final Context context) {
        DefaultMusicInstaller.installDefaultMusic(context);

        executor.execute(new OnlineMusicLoader(context));
    }

    /**
     * 保存在线音乐列表
     * @param context 上下文
     * @param data 服务器返回的JSON
     */
    public static void saveOnlineMusicList(Context context, String data) {
        Gson gson = new Gson();
        OnlineMusicBean items = gson.fromJson(data, OnlineMusicBean.class);
        // Only a response whose status is 1 is stored; any other status is dropped silently.
        if (items.getStatus() == 1) {
            insertMusicBeans(context, items);
        }
    }

    private static void insertMusicBeans(Context context, OnlineMusicBean items) {
        DatabaseHolder.initialize(MusicDatabase.getInstance(context.getApplicationContext()));
        SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();
        if(db.isOpen()) {
            for (OnlineMusicBean.DataBean item: items.getData()) {
                Cursor c = null;
                try {
                    c = db.rawQuery("SELECT _id FROM DownloadMusic WHERE _id = ?", new String[]{String.valueOf(item.getId())});
                    if (c == null) continue;
                    // An id already in the table is skipped, so a row a user has downloaded keeps
                    // its local path and download state.
                    if (c.getCount() > 0) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Audio.AudioColumns._ID, Integer.valueOf(item.getId()));
                    // The title is the file name without its last extension, so song.mp3 becomes
                    // song. A name with no dot makes substring throw, and the catch below skips
                    // just that item.
                    values.put(MediaStore.Audio.AudioColumns.TITLE, item.getName().substring(0, item.getName().lastIndexOf(".")));
                    values.put(MediaStore.Audio.AudioColumns.ALBUM, item.getGroup());
                    values.put(MediaStore.Audio.AudioColumns.ARTIST, item.getArtist());
                    values.put(MediaStore.Audio.AudioColumns.DATA, item.getUrl());
                    // The server time string is multiplied by 1000, so "215" is stored as 215000.
                    // download_state is not set here, so it takes the table's default.
                    values.put(MediaStore.Audio.AudioColumns.DURATION, Integer.parseInt(item.getTime()) * 1000L);
                    db.insert("DownloadMusic", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(c != null) {
                        try {
                            c.close();
                        } catch (Exception se) {
                            se.printStackTrace();
                        }
                    }
                }
            }
            DatabaseHolder.getInstance().closeDatabase();
            // The music lists watch this Uri, so a list that arrives while they show reloads them.
            context.getContentResolver().notifyChange(SortOrder.DEFAULT, null);
        }


    }
}
