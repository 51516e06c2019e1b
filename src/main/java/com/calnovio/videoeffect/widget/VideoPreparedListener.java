/*
 * When the player is prepared, the video view finishes its own setup first and then notifies its
 * play listener through onPrepared.
 */
package com.calnovio.videoeffect.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    VideoPreparedListener( VideoShowView2 videoView) {
        this.videoView = videoView;
    }

    final VideoShowView2 videoView;

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.onPlayerPrepared();
        videoView.playListener.onPrepared();
    }
}
