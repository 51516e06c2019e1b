/*
 * Runnable posted by RangeChangeListener when the range end moves; it passes the captured value to
 * the activity's seekToProgress.
 */
package org.ixvoro.mediautils.activity;

class SeekToRangeEndRunnable implements Runnable {
  final RangeChangeListener listener;

  final int progress;

  SeekToRangeEndRunnable(RangeChangeListener RangeChangeListener, int i) {
    listener = RangeChangeListener;
    progress = i;
  }

  @Override
  public void run() {
    listener.activity.seekToProgress(progress);
  }
}
