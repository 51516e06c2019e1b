/*
 * Moves the time seek bar to a progress in milliseconds and shows that time as minutes and
 * seconds.
 */
package org.ixvoro.slideshow.activity;

class SlideShowProgressRunnable implements Runnable {

    final SlideShowActivity.SlideEventHandler owner;
    final int progress;

    SlideShowProgressRunnable(SlideShowActivity.SlideEventHandler owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.activity.timeSeekBar.setProgress(progress);
        // Minutes are not wrapped at 60, so 75500 ms shows 01:15 and 3723000 ms shows 62:03.
        owner.activity.currentTimeView.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(progress / 1000 / 60), Integer.valueOf(progress / 1000 % 60)}));
    }
}
