package org.ixvoro.mediautils.activity;

import android.media.MediaPlayer;

/**
 * The editor plays local files, so buffering progress changes nothing on screen.
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final AudioEditorActivity activity;

    BufferingListener(AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
