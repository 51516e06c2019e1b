/*
 * Checks that the server's listing lands in two stores. MusicSync writes it to MusicSqliteDao,
 * with the file name, an encoded URL, the duration and a status of 1.
 * OnlineMusicManager.initOnlineMusic then writes a DownloadMusic row in MusicDatabase with the
 * title without extension, the folder as album, the same URL in _data, the duration and
 * download_state 1. Both writes finish on other threads, so each is awaited with waitFor.
 */
package org.norratec.onlinemusiclibrary.music;

import static org.junit.Assert.assertEquals;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.waitFor;
import static org.norratec.onlinemusiclibrary.MusicTestSupport.writeWav;

import android.app.Application;
import android.database.Cursor;


import com.weldelix.musiclibrary.resource.OnlineMusicManager;
import com.weldelix.musiclibrary.utils.MusicDatabase;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norratec.onlinemusiclibrary.MusicTestSupport.ServerRule;
import org.norratec.onlinemusiclibrary.music.res.MusicRes;
import org.norratec.onlinemusiclibrary.music.res.MusicSqliteDao;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineListTest {
    @Rule
    public ServerRule folder = new ServerRule();

    @Test
    public void musicSyncAndOnlineMusicLoaderStoreTheServersList() throws Exception {
        // The space in the name checks both sides: the name keeps it while the URL encodes it as
        // %20. The Pop folder becomes the album in the second store.
        writeWav(new File(folder.getRoot(), "Pop/Sunny Day.wav"), 6000);
        final Application app = RuntimeEnvironment.getApplication();
        final MusicSqliteDao dao = new MusicSqliteDao();
        dao.open(app, "", "MusicInfo.sq3");

        MusicSync.newInstance().start(app);
        waitFor(() -> dao.queryOnlineMusic().size() == 1);
        MusicRes row = dao.queryOnlineMusic().get(0);
        assertEquals("Sunny Day.wav", row.getName());
        assertEquals(folder.server.address() + "/files/Pop/Sunny%20Day.wav", row.getUrl());
        // 6000 comes from the WAV's length: 48000 samples at 8 kHz.
        assertEquals(6000, row.getDuration());
        // A track that is only listed reports status 1; MusicSelectViewTest sees it become 0 after
        // a download.
        assertEquals(1, row.getDownStatus());

        OnlineMusicManager.initOnlineMusic(app);
        final String query = "SELECT title, album, _data, duration, download_state FROM DownloadMusic WHERE _id = 1";
        // Each poll opens a fresh cursor and closes it in finally, so repeated checks leave no
        // cursors open.
        waitFor(() -> {
            Cursor c = MusicDatabase.getInstance(app).getReadableDatabase().rawQuery(query, null);
            try {
                return c.getCount() == 1;
            } finally {
                c.close();
            }
        });
        Cursor c = MusicDatabase.getInstance(app).getReadableDatabase().rawQuery(query, null);
        c.moveToFirst();
        assertEquals("Sunny Day", c.getString(0));
        assertEquals("Pop", c.getString(1));
        // _data holds the remote URL rather than a local path, identical to the DAO's url.
        assertEquals(row.getUrl(), c.getString(2));
        assertEquals(6000, c.getInt(3));
        assertEquals(1, c.getInt(4));
        c.close();
    }
}
