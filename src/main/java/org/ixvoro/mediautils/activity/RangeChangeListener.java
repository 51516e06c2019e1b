/*
 * Reacts to range cut changes by seeking the audio editor to whichever edge moved, then recording
 * both edges in cutStartPercent and cutEndPercent for the next comparison.
 */
package org.ixvoro.mediautils.activity;

import org.ixvoro.mediautils.widget.RangeCutView;

class RangeChangeListener implements RangeCutView.RangeCutListener {
  // AudioEditorActivity
  final AudioEditorActivity activity;

  RangeChangeListener(AudioEditorActivity audioEditorActivity) {
    activity = audioEditorActivity;
  }

  @Override
  public void onRangeChanged(int cutStartMs, int cutEndMs, int duration, int cutValue, int value) {
    // Every callback marks the result unsaved, even one where neither edge differs.
    activity.isSavedResult = false;
    // Only one seek is posted, and the start wins when both edges changed. Example: stored 10 and
    // 90, callback cutValue 10 and value 80 seeks to 80.
    if (activity.cutStartPercent != cutValue) {
      activity.mHandler.post(new SeekToRangeStartRunnable(this, cutValue));
    } else if (activity.cutEndPercent != value) {
      activity.mHandler.post(new SeekToRangeEndRunnable(this, value));
    }
    activity.cutStartPercent = cutValue;
    activity.cutEndPercent = value;
  }
}
