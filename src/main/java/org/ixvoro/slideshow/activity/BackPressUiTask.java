/*
 * A Runnable for ShareActivity: if its preview player is playing, it pauses the player and
 * unselects the play button so the icon matches; a missing or idle player is left alone.
 */
package org.ixvoro.slideshow.activity;

/**
 * Pauses the audio preview while the back dialog asks.
 */
class BackPressUiTask implements Runnable {
    final ShareActivity activity;

    BackPressUiTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.previewPlayer != null && activity.previewPlayer.isPlaying()) {
            activity.previewPlayer.pause();
            activity.playImage.setSelected(false);
        }
    }
}
