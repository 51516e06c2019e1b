/*
 * Copies each range edit from the cut view into VideoToAudioActivity. It clears alreadySaved,
 * passes the millisecond bounds to videoView when one exists, and stores the raw range ends in
 * rangeMin and rangeMax.
 */
package org.ixvoro.mediautils.activity;

import org.ixvoro.mediautils.widget.RangeCutView;

class VideoCutChangeListener implements RangeCutView.RangeCutListener {
    final VideoToAudioActivity activity;

    VideoCutChangeListener(final VideoToAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int startMs
            , int endMs
            , int durationMs
            , int rangeStart
            , int rangeEnd) {
        activity.alreadySaved = false;
        if (null != activity.videoView) {
            activity.videoView.setPlayRange(startMs, endMs, durationMs);
        }
        activity.rangeMin = rangeStart;
        activity.rangeMax = rangeEnd;
    }
}
