/*
 * Marks every media player error as handled by returning true, so MediaPlayer does not go on to
 * call its completion listener. No other action is taken.
 */
package com.calnovio.videoeffect.widget;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    VideoErrorListener(VideoShowView2 view) {
        videoView = view;
    }

    final VideoShowView2 videoView;

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
