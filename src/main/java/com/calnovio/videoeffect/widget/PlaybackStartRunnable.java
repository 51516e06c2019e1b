/*
 * Starts playback on the video view. It makes the display view visible, prepares, marks the view
 * started, starts play and notifies the play listener. After a 200 ms delay, SeekToStartRunnable
 * seeks back to 0. Exceptions are printed and swallowed, so a failure partway keeps the steps
 * already done.
 */
package com.calnovio.videoeffect.widget;

import android.view.View;

class PlaybackStartRunnable implements Runnable {
    PlaybackStartRunnable(VideoShowView2 view) {
        videoView = view;
    }

    final VideoShowView2 videoView;

    @Override
    public void run() {
        try {
            videoView.displayView.setVisibility(View.VISIBLE);
            videoView.prepareStart();
            videoView.isStarted = true;
            videoView.startPlay();
            if (videoView.playListener != null) {
                videoView.playListener.onPlayStart();
            }
            if (videoView.handler != null)
                videoView.handler.postDelayed(new SeekToStartRunnable(this),
                        200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
