/*
 * Listens to the trim cut bar and keeps the activity's cut range, time labels and bottom bar in
 * step with the edits. Range changes and option choices mark the project unsaved, update the video
 * view and queue label or fit state work on the handler. Confirm checks the cut length, then
 * removes and releases the timeline bar, restores the bottom bar and reapplies a pip resource that
 * has an image path. Cancel first resets the cut to the whole video, runs the same teardown, then
 * queues labels for the full duration.
 */
package com.calnovio.videoeffect.activity;

import android.view.ViewGroup;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeffect.widget.VideoCutBar2;

class VideoTrimCallback implements VideoCutBar2.VideoCutBar2Listener {
    final VideoEffectActivity activity;

    VideoTrimCallback(VideoEffectActivity host) { activity = host; }

    @Override
    public void onRangeChanged(int currentTime, int start, int end) {
        activity.isSaved = false;
        if (activity.videoView != null) {
            activity.videoView.setCutRange(currentTime, start, end);
        }
        // The activity keeps its own copy of the range alongside the one in the video view.
        activity.startTime = start;
        activity.endTime = end;
        // The label refresh is queued, so it reads the range already set on the video view.
        activity.mHandler.post(new CutTimeUpdateRunnable(this));
    }

    @Override
    public void onConfirm() {
        // This flag is cleared before the length check, so it stays false even when the cut is
        // rejected.
        activity.bottomPanelShown = false;
        int duringTime = activity.videoView.getDuringTime();
        // Reject a cut shorter than two seconds when the video is long enough
        if (activity.videoView.getDuringTime() > 2000) {
            int start = activity.videoView.getStartTime();
            int end = activity.videoView.getEndTime();
            if (end - start < 2000) {
                // The localized message receives 2 as its argument.
                String minTimeStr = String.format(activity.getResources().getString(R.string.video_min_length), 2);
                ToastUtils.show(activity, minTimeStr, 1);
                // An early return leaves the timeline bar attached and the bottom bar as it was.
                return;
            }
        }
        if (activity.timelineBar != null) {
            ViewGroup parent = (ViewGroup) activity.timelineBar.getParent();
            // The bar is removed only while its parent still holds it; it is then released and set
            // to null so later checks skip it.
            if (parent != null && parent.indexOfChild(activity.timelineBar) >= 0) {
                parent.removeView(activity.timelineBar);
            }
            activity.timelineBar.release();
            activity.timelineBar = null;
        }
        activity.showBottomBar(false, true);
        // A pip resource counts only if it has an image path; it is reapplied and, when the pip
        // bar exists, selected there by unique name.
        if (activity.pipRes != null && activity.pipRes.getImagePath() != null) {
            activity.onPipSelected(activity.pipRes);
            if (activity.pipBar != null) {
                activity.pipBar.selectByName(activity.pipRes.getUniqueName());
            }
        }
    }

    @Override
    public void onCancel() {
        activity.bottomPanelShown = false;
        activity.isSaved = false;
        if (activity.videoView != null) {
            int duration = activity.videoView.getDuringTime();
            // Resets to the full length with the current time at 0, so a 30000 ms video plays 0 to
            // 30000 again.
            activity.videoView.setCutRange(0, 0, duration);
            activity.startTime = 0;
            activity.endTime = duration;
        }
        if (activity.timelineBar != null) {
            ViewGroup parent = (ViewGroup) activity.timelineBar.getParent();
            if (parent != null && parent.indexOfChild(activity.timelineBar) >= 0) {
                parent.removeView(activity.timelineBar);
            }
            activity.timelineBar.release();
            activity.timelineBar = null;
        }
        activity.showBottomBar(false, true);
        // Queued after the teardown, so the labels show 00:00 and the full duration.
        activity.mHandler.post(new DurationInitRunnable(this));
    }

    @Override
    public void onOptionSelected(int option) {
        activity.isSaved = false;
        // Option 5 resizes the area to a 0.5625 ratio and every other option to 1, before the fit
        // state is applied.
        if (option == 5) {
            activity.resizeVideoArea(0.5625f);
        } else {
            activity.resizeVideoArea(1f);
        }
        if (activity.videoView != null) {
            activity.mHandler.post(new FitStateRunnable(this, option));
        }
    }
}
