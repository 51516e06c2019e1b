/*
 * Downloads files requested through start intents and reports their progress and outcome inside
 * the app. Each intent carries a url, a target file path, a row position and a music id.
 * onStartCommand passes these to startDownload, which creates a FileDownloader whose listener
 * sends progress and results over LocalBroadcastManager. On success the path is written through a
 * MusicSqliteDao that is opened on first use and closed in onDestroy; on failure the partly
 * written file is deleted. The shared count field tracks downloads still running and decides when
 * the service stops itself.
 */
package org.norratec.onlinemusiclibrary.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.ixvoro.sys.onlinestore.download.FileDownloader;
import org.norratec.onlinemusiclibrary.R;
import org.norratec.onlinemusiclibrary.base.MusicLibraryComponent;
import org.norratec.onlinemusiclibrary.music.res.MusicSqliteDao;

public class DownloadMusicService extends Service implements MusicLibraryComponent {
    /**
     * Number of downloads started and not yet ended; each ending callback lowers it and clamps it
     * at zero before checking whether to stop.
     */
    int count = 0;
    private MusicSqliteDao mMusicSqliteDao;
    /**
     * Counts calls that arrive with a null intent; only the first three pass START_STICKY as the
     * flags argument to the base implementation.
     */
    private int mNullIntentCount = 0;
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Closes the database helper that saveMusicInfo opened lazily and drops the reference to
        // it.
        if (mMusicSqliteDao != null) {
            mMusicSqliteDao.close();
            mMusicSqliteDao = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Missing extras come back as null for the strings and -1 for the two ints. A null
            // file_path makes startDownload return at once, and a -1 pos stops the service.
            String url = intent.getStringExtra("url");
            String filePath = intent.getStringExtra("file_path");
            int index = intent.getIntExtra("pos", -1);
            int musicId = intent.getIntExtra("music_id", -1);

            startDownload(url, filePath, index, musicId);
        } else {
            mNullIntentCount ++;
            Log.e("Service","onStartCommand intent is null !!!!!!!!!!!!!!");
            if (mNullIntentCount < 4) {
                return super.onStartCommand(intent, START_STICKY, startId);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startDownload(String downUrl, final String filePath, final int pos, final int musicId) {
        // A missing path ends the request without changing count or stopping the service.
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        if (pos != -1) {
            count++;
            final int[] isDownloading = {0};
            FileDownloader downloader = new FileDownloader();
            // The callbacks capture pos, musicId and the requested filePath. The path the
            // downloader passes back is not what they delete, save or broadcast.
            downloader.setDownloadListener(new FileDownloader.DownloadListener() {
                @Override
                public void onSuccessResult(String filePath) {

                }

                @Override
                public void onErrorResult(String error) {
                    Log.d("Service", "onErrorResult: downfail   ");
                    // Every ending callback lowers count. The service stops itself only when no
                    // download remains and this request's musicId is 1.
                    count --;
                    if (count <= 0) {
                        count = 0;
                        if (musicId == 1) {
                            DownloadMusicService.this.stopSelf();
                        }
                    }
                    deleteUnfinishedFile(filePath);
                    notifyView(MusicSelectView.DownLoadMusicResultReceiver.ACTION, "music_download_result", 0, pos, filePath);
                }

                @Override
                public void onProgressChanged(long currentLength, long totalLength) {

                }

                @Override
                public void didDownloadSuccessFromNetURL(String path) {
                    Log.d("Service", "didDownloadSuccessFromNetURL: downFinish  " + pos);
                    count --;
                    if (count <= 0) {
                        count = 0;
                        if (musicId == 1) {
                            DownloadMusicService.this.stopSelf();
                        }
                    }
                    isDownloading[0] = 0;

                    // For musicId 1 an offset of 1000000000 is removed before saving, so pos
                    // 1000000005 reaches saveMusicInfo as 5. The broadcast below still sends the
                    // unshifted pos.
                    int position = pos;
                    if (musicId == 1) {
                        position -= 1000000000;
                    }
                    saveMusicInfo(musicId, position, filePath);
                    // A value of 1 under music_download_result means success; both failure
                    // callbacks send 0 with the same pos and path.
                    notifyView(MusicSelectView.DownLoadMusicResultReceiver.ACTION, "music_download_result", 1, pos, filePath);
                }

                @Override
                public void didFailDownloadFromNetURL(String path) {
                    Log.d("Service", "didFailDownloadFromNetURL: downfail    ");
                    count --;
                    if (count <= 0) {
                        count = 0;
                        if (musicId == 1) {
                            DownloadMusicService.this.stopSelf();
                        }
                    }

                    isDownloading[0] = 0;

                    deleteUnfinishedFile(filePath);
                    notifyView(MusicSelectView.DownLoadMusicResultReceiver.ACTION, "music_download_result", 0, pos, filePath);
                }

                @Override
                public void didDowningFromNetURL(String address, int percent) {
                    // Progress goes out under its own action, with the downloader's percent as the
                    // value.
                    notifyView(MusicSelectView.DownLoadMusicProgressReceiver.ACTION, "music_download_progress", percent, pos, filePath);

                }

            });
            downloader.download(downUrl, filePath);

        } else {
            // A -1 pos resets count and asks the service to stop, whatever other downloads count
            // still holds.
            count = 0;
            stopSelf();
            Log.d("MusicSQLite", "pos =-1 stop service is called ");
        }

    }

    /**
     * Opens the database on first use, using the app_name string and the file MusicInfo.sq3, then
     * records filePath as the online path for musicId. An empty path writes nothing. Any exception
     * is printed and swallowed, so a failed write never escapes into the download callback.
     */
    final void saveMusicInfo(int musicId, int position, String filePath) {
        try {
            if (filePath != null && !TextUtils.isEmpty(filePath)) {
                if (mMusicSqliteDao == null) {
                    mMusicSqliteDao = new MusicSqliteDao();
                }
                if (!mMusicSqliteDao.isOpened()) {
                    mMusicSqliteDao.open(this,getString(R.string.app_name), "MusicInfo.sq3");
                    //opendatabse
                }
                mMusicSqliteDao.updateOnlinePath(musicId, 0, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tells the MusicSelectView that shows row pos how its download goes.
     */
    final void notifyView(String action, String key, int value, int pos, String filePath) {
        // The broadcast stays inside the app. Receivers match on the action and read the value
        // under key, plus pos and file_path.
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        intent.putExtra("pos", pos);
        intent.putExtra("file_path", filePath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 删除未下载完成的音乐
     * @param filePath 需要删除的文件路径
     */
    final void deleteUnfinishedFile(String filePath) {
        // File.delete returns false instead of throwing when nothing exists at the path, so a
        // failure with no file written only logs fail.
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File file = new File(filePath);
            if (file.delete()) {
                Log.d("MusicSQLite", "deleteUnfinishedDownFile: success");
            } else {
                Log.d("MusicSQLite", "deleteUnfinishedDownFile: fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
