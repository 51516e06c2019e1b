/*
 * Runnable that switches the activity's sticker bar to mode 3.
 */
package com.calnovio.videoeffect.activity;

class SelectTabTask implements Runnable {
	final VideoEffectActivity activity;
	SelectTabTask(VideoEffectActivity a) { activity = a; }

	@Override
	public void run() {
		activity.setupStickerBarMode(3);
	}
}
