/*
 * Resets the selection view when playback ends: it hides the play animation and marks the music as
 * no longer playing.
 */
package org.norratec.onlinemusiclibrary.music;

import android.media.MediaPlayer;
import android.view.View;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    final MusicSelectView selectView;

    MusicCompletionListener(MusicSelectView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (selectView.playAnimationView != null) {
            selectView.playAnimationView.setVisibility(View.INVISIBLE);
        }
        // This runs even when there is no animation view, so the play state is always cleared on
        // completion.
        selectView.setMusicPlayState(false);
    }
}
