/*
 * Wraps one MediaPlayer and a runnable on the main looper that checks the position every 50 ms
 * during playback. When the position reaches endMs, the runnable either seeks back to startMs or
 * pauses. setSource must come before start or playRange. release cancels the polling and frees the
 * player, and start does nothing until setSource is called again.
 */
package com.weldelix.musiclibrary.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays an audio file from a start to an end position, both in ms. At the end of the range
 * playback pauses, or starts the range again when looping.
 */
public class AudioTrimmer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean looping;
    private int startMs;
    private int endMs;

    /**
     * Because the position is only checked every 50 ms, playback can run up to about 50 ms past
     * endMs; for example, an endMs of 3000 may stop near 3049.
     */
    private final Runnable rangeWatcher = new Runnable() {
        @Override
        public void run() {
            // Once playback is paused or released, the watcher stops scheduling itself, and only
            // start posts it again.
            if (!isPlaying()) {
                return;
            }
            if (player.getCurrentPosition() >= endMs) {
                if (looping) {
                    player.seekTo(startMs);
                } else {
                    player.pause();
                    return;
                }
            }
            handler.postDelayed(this, 50);
        }
    };

    /**
     * Prepares the file; a file the player cannot open leaves nothing to play.
     */
    public void setSource(Context context, String path, boolean looping, int startMs, int endMs) {
        // Any earlier player is freed first, so only one player is ever held.
        release();
        this.looping = looping;
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            Logger.log("AudioTrimmer", "cannot play " + path + ": " + e);
            release();
        }
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public void start() {
        if (player != null) {
            player.seekTo(startMs);
            player.start();
            // The old callback is removed before posting, so repeated start calls never leave two
            // watchers polling.
            handler.removeCallbacks(rangeWatcher);
            handler.post(rangeWatcher);
        }
    }

    public void playRange(int startMs, int endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
        start();
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            // A player in an error or uninitialized state throws IllegalStateException here, and
            // that is treated as not playing.
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        release();
    }

    public void release() {
        handler.removeCallbacks(rangeWatcher);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
