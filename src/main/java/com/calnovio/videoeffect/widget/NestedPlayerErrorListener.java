/*
 * On a media player error, releases the music player held by the starter's video view and prints
 * any failure from release. The finally block nulls the field even when release throws. Returning
 * false leaves the error unhandled, so MediaPlayer goes on to call its completion listener.
 */
package com.calnovio.videoeffect.widget;

import android.media.MediaPlayer;

class NestedPlayerErrorListener implements MediaPlayer.OnErrorListener {
    NestedPlayerErrorListener(PlayerStarter holder) {
        this.holder = holder;
    }

    final PlayerStarter holder;

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if(holder.videoView.musicPlayer!=null){
            try{
                holder.videoView.musicPlayer.release();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                holder.videoView.musicPlayer=null;
            }
        }

        return false;
    }
}
