/*
 * The MediaPlayer calls this at the end of playback. Unselecting playImage switches the button's
 * look back to play, and seekPreview(0) is asked to return the preview to the start.
 */
package org.ixvoro.slideshow.activity;

import android.media.MediaPlayer;

/**
 * The audio preview ended: its play button shows play again and it goes back to the start.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShareActivity activity;

    PlaybackCompletionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playImage.setSelected(false);
        activity.seekPreview(0);
    }
}
