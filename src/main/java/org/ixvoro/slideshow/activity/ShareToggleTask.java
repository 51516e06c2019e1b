/*
 * Toggles preview playback, using the play image's selected state as the record of whether the
 * preview is playing.
 */
package org.ixvoro.slideshow.activity;

class ShareToggleTask implements Runnable {

    final ShareToggleClickListener owner;
    ShareToggleTask(ShareToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Selected means playing, so a click on a selected image pauses the preview and clears the
        // state.
        if (owner.activity.playImage.isSelected()) {
            owner.activity.playImage.setSelected(false);
            owner.activity.pausePreview();
        } else {
            owner.activity.playImage.setSelected(true);
            owner.activity.resumePreview();
            // Starts progress updates 100 ms after resuming, using the activity's
            // PlaybackProgressTask.
            owner.activity.delayHandler.postDelayed(owner.activity.new PlaybackProgressTask(), 100);
        }
    }
}
