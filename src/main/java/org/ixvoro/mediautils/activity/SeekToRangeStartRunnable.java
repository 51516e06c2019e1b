/*
 * Runnable posted by RangeChangeListener when the range start moves; it passes the captured value
 * to the activity's seekToProgress.
 */
package org.ixvoro.mediautils.activity;

class SeekToRangeStartRunnable implements Runnable {
  final RangeChangeListener listener;
  final int progress;

  SeekToRangeStartRunnable(RangeChangeListener RangeChangeListener, int i) {
    listener = RangeChangeListener;
    progress = i;
  }

  @Override
  public void run() {
    listener.activity.seekToProgress(progress);
  }
}
