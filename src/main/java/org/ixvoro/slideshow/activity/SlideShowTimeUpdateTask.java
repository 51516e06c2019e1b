/*
 * Updates the time seek bar, the slide view's play time and the two mm:ss labels from a progress
 * and a maximum given in milliseconds.
 */
package org.ixvoro.slideshow.activity;

class SlideShowTimeUpdateTask implements Runnable {

    final SlideShowActivity activity;
    final int progress;
    final int max;
    SlideShowTimeUpdateTask(SlideShowActivity activity, int progress, int max) {
        this.activity = activity;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public void run() {
        // Max is set before progress, because SeekBar clamps progress to the current max.
        activity.timeSeekBar.setMax(max);
        activity.timeSeekBar.setProgress(progress);
        if (activity.slideView != null) {
            activity.slideView.setCurPlayTimeMs(progress);

            // The total is taken from the slide view's duration when a slide view exists, and
            // otherwise from max.
            int totalWidth = activity.slideView.getDuration();
            // Example: progress 75500 gives 75500/1000 = 75 seconds, then 75/60 = 1 and 75%60 =
            // 15, shown as "01:15".
            activity.currentTimeView.setText(String.format("%02d:%02d",progress / 1000 / 60 , progress/ 1000 % 60));
            activity.totalTimeView.setText(String.format("%02d:%02d", totalWidth / 1000 / 60, totalWidth / 1000 % 60));
        } else {
            activity.currentTimeView.setText(String.format("%02d:%02d",progress / 1000 / 60 , progress/ 1000 % 60));
            activity.totalTimeView.setText(String.format("%02d:%02d", max / 1000 / 60, max / 1000 % 60));
        }
    }
}
