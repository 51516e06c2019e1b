/*
 * Resumes playback on the activity's video view when one exists, and does nothing otherwise.
 */
package com.calnovio.videoeffect.activity;

class PlaybackResetRunnable implements Runnable {
    final ProgressSeekListener owner;

    PlaybackResetRunnable(ProgressSeekListener p) { owner = p; }

    @Override
    public void run() {
        if (owner.activity.videoView != null) {
            owner.activity.videoView.resumePlayback();
        }
    }
}
