/*
 * Runs on OnlineMusicManager's single-thread executor to fetch the newest online music list and
 * hand the JSON to OnlineMusicManager.saveOnlineMusicList. It fetches only when PreferenceHelper
 * reports an update is due and the network is up. The time is saved only after a non-empty
 * response is stored, so an empty reply or an exception leaves the next run free to retry.
 */
package com.weldelix.musiclibrary.resource;

import android.content.Context;

import com.weldelix.musiclibrary.utils.NetworkUtil;
import com.weldelix.musiclibrary.utils.PreferenceHelper;
import com.weldelix.musiclibrary.utils.UrlUtil;

final class OnlineMusicLoader implements Runnable {
    final Context context;

    OnlineMusicLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (PreferenceHelper.needsUpdate(this.context, "last_load_online_music_time", "new_time") && NetworkUtil.isNetworkAvailable(this.context)) {
            try {
                String data = NetworkUtil.httpGet(UrlUtil.buildUrl("/audio/getAudioNewList"));
                if (data.length() != 0) {
                    OnlineMusicManager.saveOnlineMusicList(this.context, data);
                    PreferenceHelper.saveUpdateTime(this.context, "last_load_online_music_time", "new_time");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
