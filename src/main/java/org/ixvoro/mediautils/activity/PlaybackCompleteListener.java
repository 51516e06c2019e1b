package org.ixvoro.mediautils.activity;

import android.media.MediaPlayer;

/**
 * At the end of the audio, puts the editor back at its start (or the cut start) with the play
 * button released.
 */
class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    final AudioEditorActivity activity;

    PlaybackCompleteListener(AudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.runOnUiThread(new UpdateButtonRunnable(this));
    }
}
