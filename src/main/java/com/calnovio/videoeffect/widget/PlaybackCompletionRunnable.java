/*
 * Runnable posted by PlaybackCompletionListener. It calls onPlayEnd on that listener's video view
 * when the handler runs it.
 */
package com.calnovio.videoeffect.widget;

class PlaybackCompletionRunnable implements Runnable {
    PlaybackCompletionRunnable(PlaybackCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    final PlaybackCompletionListener completionListener;

    @Override
    public void run() {
        completionListener.videoView.onPlayEnd();
    }
}
