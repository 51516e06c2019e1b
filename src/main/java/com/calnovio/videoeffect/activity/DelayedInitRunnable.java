/*
 * Starts playback and hides the loading view the first time it runs. The stickerModified flag, set
 * last, makes every later run skip both steps.
 */
package com.calnovio.videoeffect.activity;

class DelayedInitRunnable implements Runnable {
    final VideoEffectActivity activity;

    DelayedInitRunnable(VideoEffectActivity host) { activity = host; }

    @Override
    public void run() {
        // Runs only once
        if (!activity.stickerModified) {
            activity.videoView.startPlayback();
            activity.hideLoading();
            activity.stickerModified = true;
        }
    }
}
