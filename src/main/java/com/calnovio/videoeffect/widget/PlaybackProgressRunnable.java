/*
 * One tick of the playback progress loop. While the view is not stopped and is playing, the tick
 * updates the frame and reads the player position. It then either ends playback near endTime or
 * reports progress relative to startTime and schedules the next tick. A view that is not playing
 * goes to waitForPlay instead. Any exception reposts the view's progressRunnable after 10 ms, so
 * the loop continues after a failed tick.
 */
package com.calnovio.videoeffect.widget;

class PlaybackProgressRunnable implements Runnable {
    PlaybackProgressRunnable(VideoShowView2 view) {
        videoView = view;
    }

    final VideoShowView2 videoView;

    @Override
    public void run() {
        try {
            if (!videoView.isStopped) {
                if (videoView.isPlaying()) {
                    videoView.updateFrame();
                    int position = videoView.mediaPlayer.getCurrentPosition();
                    // A clip range of 100 ms or less stops playback instead of being tracked.
                    if (videoView.endTime - videoView.startTime > 100) {
                        // Ends playback within 100 ms of the end time.
                        if (position + 100 > videoView.endTime) {
                            videoView.onPlayEnd();
                        } else {
                            if (videoView.playListener != null) {
                                videoView.playListener.onProgress(position - videoView.startTime);
                            }
                            // The next tick is scheduled before the progress bar update, so an
                            // exception in updateProgress still leaves a tick queued.
                            videoView.postNextUpdate();
                            videoView.updateProgress(position - videoView.startTime);
                        }
                    } else {
                        videoView.stopPlay();
                    }
                } else {
                    videoView.waitForPlay();
                }
            }
        } catch (Exception e) {
            videoView.handler.postDelayed(videoView.progressRunnable, 10);
            e.printStackTrace();
        }
    }
}
