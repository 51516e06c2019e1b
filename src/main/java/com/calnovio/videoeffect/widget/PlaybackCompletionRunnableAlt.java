/*
 * Runnable posted by PlaybackCompletionListenerAlt. It calls onPlayEnd on that listener's video
 * view when the handler runs it.
 */
package com.calnovio.videoeffect.widget;

class PlaybackCompletionRunnableAlt implements Runnable {
    PlaybackCompletionRunnableAlt(PlaybackCompletionListenerAlt completionListener) {
        this.completionListener = completionListener;
    }

    final PlaybackCompletionListenerAlt completionListener;

    @Override
    public void run() {
        completionListener.videoView.onPlayEnd();
    }
}
