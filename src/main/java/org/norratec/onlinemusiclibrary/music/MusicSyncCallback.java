/*
 * Receives the raw list response, parses it with fastjson into a MusicCollection, and hands it to
 * MusicSync for storage; a failed request is only logged.
 */
package org.norratec.onlinemusiclibrary.music;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;

import org.norratec.onlinemusiclibrary.music.device.MusicCollection;

class MusicSyncCallback implements MusicListRequester.ResultCallback {

    final MusicSync owner;

    MusicSyncCallback(MusicSync owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String respString) {
        try {
            final MusicCollection musicCollection = JSON.parseObject(respString, MusicCollection.class, Feature.SupportNonPublicField);
            // Only a total of exactly 1 leads to a save. Any other value, or a parse exception,
            // leaves the database and timestamp unchanged, so the next sync retries.
            if (musicCollection.getTotal() == 1) {
                this.owner.saveMusicList(musicCollection);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(IOException ex) {
        Log.d("MusicSQLite", "onRequestDidFailedStatus: ");
    }
}
