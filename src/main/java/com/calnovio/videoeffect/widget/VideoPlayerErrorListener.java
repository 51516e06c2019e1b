/*
 * On a media player error, releases the video view's music player and prints any failure. The
 * finally block nulls the field either way. Returning false leaves the error unhandled, so
 * MediaPlayer then calls the completion listener.
 */
package com.calnovio.videoeffect.widget;

import android.media.MediaPlayer;

class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
    VideoPlayerErrorListener(VideoShowView2 view) {
        videoView = view;
    }

    final VideoShowView2 videoView;

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if(videoView.musicPlayer!=null){
            try{
                videoView.musicPlayer.release();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                videoView.musicPlayer=null;
            }
        }

        return false;
    }
}
