/*
 * Refreshes the recording views and restarts the timer with its base moved back by the time
 * already recorded, so the count resumes from that total.
 */
package com.calnovio.videoeffect.activity;

import android.os.SystemClock;

class RecordTimerTask implements Runnable {
	final EffectRecordActivity activity;
	RecordTimerTask(EffectRecordActivity a) { activity = a; }

	@Override
	public void run() {
		activity.updateRecordViews();
		activity.recordTimer.setBase(SystemClock.elapsedRealtime() - activity.recordedTime);
		activity.recordTimer.startCounting();
	}
}
