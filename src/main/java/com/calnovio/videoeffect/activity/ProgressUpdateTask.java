/*
 * Runnable that moves the seek bar to a millisecond position and shows it as mm:ss; for example,
 * 65000 gives 01:05.
 */
package com.calnovio.videoeffect.activity;

class ProgressUpdateTask implements Runnable {
	final VideoEffectActivity activity;
	final int progress;
	ProgressUpdateTask(VideoEffectActivity a, int p) {
		activity = a;
		progress = p;
	}

	@Override
	public void run() {
		activity.seekBar.setProgress(progress);
		activity.currentTimeView.setText(String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60));
	}
}
