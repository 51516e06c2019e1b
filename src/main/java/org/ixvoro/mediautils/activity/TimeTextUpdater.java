/*
 * Writes the activity's currentPosition, in milliseconds, into currentTimeView as mm:ss; for
 * example 125400 ms gives 02:05, and minutes are not capped, so 3723000 ms gives 62:03.
 */
package org.ixvoro.mediautils.activity;

class TimeTextUpdater implements Runnable {
  final SeekBarListener listener;

  TimeTextUpdater(SeekBarListener seekBarListener) {
    listener = seekBarListener;
  }

  @Override
  public void run() {
    listener.activity.currentTimeView.setText(String.format("%02d:%02d", new Object[] {
        Integer.valueOf(listener.activity.currentPosition / 1000 / 60), Integer.valueOf((listener.activity.currentPosition / 1000) % 60) }));
  }
}
