/*
 * Listens to the effect cut bar. A range change marks the project unsaved, pushes the range into
 * the video view, copies start and end onto the activity and queues a time label refresh. An
 * option choice resizes the video area and queues the fit state change.
 */
package com.calnovio.videoeffect.activity;

import com.calnovio.videoeffect.widget.VideoCutBar3;

class EffectPreviewCallback implements VideoCutBar3.VideoCutBar3Listener {
    final VideoEffectActivity activity;

    EffectPreviewCallback(VideoEffectActivity host) { activity = host; }

    @Override
    public void onRangeChanged(int currentTime, int start, int end) {
        activity.isSaved = false;
        if (activity.videoView != null) {
            activity.videoView.setCutRange(currentTime, start, end);
        }
        activity.startTime = start;
        activity.endTime = end;
        // The label refresh is queued, so it reads the range already stored in the video view.
        activity.mHandler.post(new EffectProgressRunnable(this));
    }

    @Override
    public void onOptionSelected(int option) {
        activity.isSaved = false;
        // Option 5 uses a size ratio of 0.5625 and every other option uses 1.
        if (option == 5) {
            activity.resizeVideoArea(0.5625f);
        } else {
            activity.resizeVideoArea(1f);
        }
        // The resize runs even without a video view; only the fit state step needs one.
        if (activity.videoView != null) {
            activity.mHandler.post(new FitStateDelayRunnable(this, option));
        }
    }
}
