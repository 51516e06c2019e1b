/*
 * Same completion handling as PlaybackCompletionListener: skipped when the view is stopped,
 * otherwise PlaybackCompletionRunnableAlt is posted to the view's handler so onPlayEnd runs there.
 */
package com.calnovio.videoeffect.widget;

import android.media.MediaPlayer;

class PlaybackCompletionListenerAlt implements MediaPlayer.OnCompletionListener {
    PlaybackCompletionListenerAlt(VideoShowView2 view) {
        videoView = view;
    }

    final VideoShowView2 videoView;

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null && !videoView.isStopped)
            videoView.handler.post(new PlaybackCompletionRunnableAlt(this));
    }
}
