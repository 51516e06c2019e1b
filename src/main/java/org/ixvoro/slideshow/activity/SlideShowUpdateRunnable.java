/*
 * Applies a seek to a time in milliseconds. It repositions and updates the preview, shows the time
 * as minutes and seconds, then pauses the slide view and seeks it there.
 */
package org.ixvoro.slideshow.activity;

class SlideShowUpdateRunnable implements Runnable {

    final SlideShowActivity.ProgressChangeListener owner;
    final int index;

    SlideShowUpdateRunnable(SlideShowActivity.ProgressChangeListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.activity.positionPreview(index);
        owner.activity.updatePreview(index);
        owner.activity.currentTimeView.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(index / 1000 / 60), Integer.valueOf(index / 1000 % 60)}));
        if (owner.activity.slideView != null) {
            // Pausing before seekTo leaves the slide view stopped at the new position.
            owner.activity.slideView.pause();
            owner.activity.slideView.seekTo(index);
        }
    }
}
