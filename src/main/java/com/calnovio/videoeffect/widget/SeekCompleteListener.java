/*
 * After a seek completes, clears the view's isSeeking flag. If seeks were requested meanwhile,
 * only the most recent one is posted and the rest are discarded. For example, queued positions
 * [100, 400, 900] lead to a single seek to 900, and the queue is emptied.
 */
package com.calnovio.videoeffect.widget;

import android.media.MediaPlayer;

import java.util.List;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    SeekCompleteListener(VideoShowView2 view) {
        videoView = view;
    }

    final VideoShowView2 videoView;

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        videoView.isSeeking = false;
        List<Integer> pending = videoView.pendingSeeks;
        // Only the latest requested position is applied.
        if (pending != null && pending.size() > 0) {
            int pos = videoView.pendingSeeks.get(videoView.pendingSeeks.size() - 1);
            videoView.pendingSeeks.clear();
            videoView.handler.post(new SeekToPositionRunnable(this, pos));
        }
    }
}
