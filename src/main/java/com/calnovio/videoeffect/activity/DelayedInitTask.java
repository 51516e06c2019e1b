/*
 * Runnable that, when run, asks the activity to apply its current bottom mode.
 */
package com.calnovio.videoeffect.activity;

class DelayedInitTask implements Runnable {
	final VideoEffectActivity activity;
	DelayedInitTask(VideoEffectActivity a) { activity = a; }

	@Override
	public void run() {
		activity.applyBottomMode();
	}
}
