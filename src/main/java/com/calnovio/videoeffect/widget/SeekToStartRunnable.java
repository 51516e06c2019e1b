/*
 * Runnable that seeks the video view back to 0. PlaybackStartRunnable posts it 200 ms after
 * starting. Seek errors are printed and swallowed.
 */
package com.calnovio.videoeffect.widget;

class SeekToStartRunnable implements Runnable {
    SeekToStartRunnable(PlaybackStartRunnable playbackStarter) {
        this.playbackStarter = playbackStarter;
    }

    final PlaybackStartRunnable playbackStarter;

    @Override
    public void run() {
        try {
            playbackStarter.videoView.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
