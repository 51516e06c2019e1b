/*
 * Play button handler for the reverse screen. It pauses while playing; otherwise it may rewind to
 * startMs and then plays.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ReversePlayClickListener implements View.OnClickListener {
    final VideoReverseActivity activity;

    ReversePlayClickListener(VideoReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.videoView != null) {
            try {
                if (this.activity.videoView.isPlaying()) {
                    this.activity.pauseVideo();
                } else {
                    int position = this.activity.videoView.getCurrentPosition();
                    // The player rewinds when the position is outside [startMs, endMs) or less
                    // than 100 ms from the end. For example, with startMs 1000 and endMs 5000,
                    // position 4950 rewinds to 1000, while 3000 resumes in place.
                    if (position < this.activity.startMs || position >= this.activity.endMs || this.activity.endMs - position < 100) {
                        this.activity.videoView.seekTo(this.activity.startMs);
                    }

                    this.activity.playVideo();
                }
            } catch (Exception e) {
                // Any exception from the player hides the play button instead of propagating.
                e.printStackTrace();
                this.activity.playButton.setVisibility(View.INVISIBLE);
            }
        }

    }
}
