/*
 * Runnable that, once the video view exists, sizes the seek bar to the video duration in
 * milliseconds and resets both time labels to mm:ss.
 */
package com.calnovio.videoeffect.activity;

class DurationUpdateTask implements Runnable {
	final VideoEffectActivity activity;
	DurationUpdateTask(VideoEffectActivity a) { activity = a; }

	@Override
	public void run() {
		if (activity.videoView != null) {
			int duration = activity.videoView.getDuringTime();
			activity.seekBar.setMax(duration);
			activity.currentTimeView.setText(String.format("%02d:%02d", 0, 0));
			// For example, 125000 ms is 125 s, shown as 02:05.
			activity.totalTimeView.setText(String.format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60));

		}
	}
}
