/*
 * Copies a bundled asset track into the app's external files directory and registers it as a row
 * of the DownloadMusic table, so the library has a playable track before any online list arrives.
 * It runs synchronously from OnlineMusicManager.initOnlineMusic, ahead of the online load. Every
 * failure, IOException or otherwise, is caught and printed, so the caller never sees an error.
 */
package com.weldelix.musiclibrary.resource;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import com.weldelix.musiclibrary.listener.Resettable;
import com.weldelix.musiclibrary.utils.DatabaseHolder;
import com.weldelix.musiclibrary.utils.FileNameUtil;
import com.weldelix.musiclibrary.utils.FileUtil;
import com.weldelix.musiclibrary.utils.MusicDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 安装默认音乐
 */

public class DefaultMusicInstaller implements Resettable {

    /**
     * 安装默认音乐
     * @param context 上下文
     */
    public static void installDefaultMusic(Context context) {
        final String assetPath = "music/At_The_Fair.mp3";
        String path = FileNameUtil.getFileName(assetPath);
        File file = new File(context.getExternalFilesDir(null), path);
        // The copied file doubles as the done marker: once it exists, neither the copy nor the
        // database insert runs again.
        if (file.exists()) return;
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open(assetPath);
            FileUtil.copyToFile(inputStream, file, inputStream.available());

            DatabaseHolder.initialize(MusicDatabase.getInstance(context.getApplicationContext()));
            SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.AudioColumns._ID, 0);
                // The title is the asset name between the last slash and the last dot, here
                // At_The_Fair. DATA holds the local absolute path, and download_state 0 is the
                // value MusicListAdapter treats as already on the device.
                values.put(MediaStore.Audio.AudioColumns.TITLE, assetPath.substring(assetPath.lastIndexOf("/") + 1, assetPath.lastIndexOf(".")));
                values.put(MediaStore.Audio.AudioColumns.ALBUM, "");
                values.put(MediaStore.Audio.AudioColumns.ARTIST, "");
                values.put(MediaStore.Audio.AudioColumns.DATA, file.getAbsolutePath());
                values.put(MediaStore.Audio.AudioColumns.DURATION, 14000L);
                values.put("download_state", 0);

                db.insert("DownloadMusic", null, values);

                DatabaseHolder.getInstance().closeDatabase();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
