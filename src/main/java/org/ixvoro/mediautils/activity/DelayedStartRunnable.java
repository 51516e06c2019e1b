package org.ixvoro.mediautils.activity;

/**
 * Starts the preview a while after the screen opens, once the video is prepared and still idle.
 */
class DelayedStartRunnable implements Runnable {
    final VideoToAudioActivity activity;

    DelayedStartRunnable(VideoToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.playRequested && activity.videoView != null && !activity.videoView.isPlaying() && !activity.isFinishing()) {
            activity.videoView.start();
        }
    }
}
