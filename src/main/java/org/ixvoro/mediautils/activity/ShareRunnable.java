package org.ixvoro.mediautils.activity;

/**
 * Pauses the preview and opens the save-format dialog.
 */
class ShareRunnable implements Runnable {
    final VideoToAudioActivity.ShareClickListener owner;

    ShareRunnable(VideoToAudioActivity.ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoToAudioActivity activity = owner.activity;
        if (activity.videoView != null) {
            activity.videoView.pause();
        }
        activity.showShareDialog();
    }
}
