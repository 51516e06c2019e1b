/*
 * Runnable that hides the activity's loading indicator and then dismisses its loading fragment.
 */
package com.calnovio.videoeffect.activity;

class RefreshTask implements Runnable {
	final VideoEffectActivity activity;
	RefreshTask(VideoEffectActivity a) { activity = a; }

	@Override
	public void run() {
		activity.hideLoading();
		activity.dismissLoadingFragment();
	}
}
