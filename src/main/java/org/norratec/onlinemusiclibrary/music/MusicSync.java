/*
 * Downloads the online music list at most once per day and stores it in a local SQLite database.
 * start() stores the context and calls requestMusicList, which checks the last-sync timestamp in
 * preferences before sending a request. MusicSyncCallback then calls saveMusicList, which inserts
 * each item and records the new timestamp. Because the context comes from start(), start must run
 * before anything else here.
 */
package org.norratec.onlinemusiclibrary.music;

import android.content.Context;

import org.ixvoro.sys.util.PreferenceUtil;
import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.MusicLibraryComponent;
import org.norratec.onlinemusiclibrary.music.device.MusicCollection;
import org.norratec.onlinemusiclibrary.music.device.MusicItem;
import org.norratec.onlinemusiclibrary.music.res.MusicSqliteDao;

public class MusicSync implements MusicLibraryComponent {

    private Context context;

    /**
     * Returns true when no timestamp has been stored, or when it is 86,400,000 ms (24 hours) old
     * or more. For example, a stored 1,000 and a current time of 50,000,000 differ by less than
     * the limit, so the result is false. A non-numeric stored value makes Long.valueOf throw.
     */
    private boolean needsUpdate() {
        String lastTimestampStr = PreferenceUtil.get(context, "last_load_online_music_time", "time");
        long currentTimestamp = System.currentTimeMillis();
        if( lastTimestampStr != null && (currentTimestamp - Long.valueOf(lastTimestampStr) < 86400000L ) ) {
            return false;
        }
        return true;
    }

    private void requestMusicList() {
        if( !needsUpdate() ) {
            return;
        }
        MusicListRequester.create( this.context ).requestList(new MusicSyncCallback(this));
    }

    public static MusicSync newInstance() {
        return new MusicSync();
    }

    public void start(Context context) {
        this.context = context;
        requestMusicList();
    }

    /**
     * If the database cannot be opened, nothing is inserted and the timestamp is left as it was,
     * so the next start() asks again. close() runs in either case.
     */
    void saveMusicList( MusicCollection musicCollection ) {
        MusicSqliteDao musicSqliteDao = new MusicSqliteDao();
        boolean isOpen;
        if( musicSqliteDao.isOpened() ) {
            isOpen = true;
        }
        else{
            isOpen = musicSqliteDao.open(this.context, this.context.getString(R.string.app_name ), "MusicInfo.sq3" );
        }
        if( isOpen ) {
            for( MusicItem musicItem : musicCollection.getItems() ) {
                // The duration is stored as getDuration() times 1000, and the final argument is
                // always 1.
                musicSqliteDao.insertOnlineMusic(musicItem.getId(), musicItem.getName(), musicItem.getDuration() * 1000, null, musicItem.getPath(), 1);
            }
            // 更新最新的获取时间
            PreferenceUtil.put( this.context, "last_load_online_music_time", "time", String.valueOf( System.currentTimeMillis()) );
        }
        musicSqliteDao.close();
    }
}
