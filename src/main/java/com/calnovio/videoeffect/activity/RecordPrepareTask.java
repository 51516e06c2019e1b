/*
 * Stops and then finishes recording work on whichever thread runs it, then posts RecordFinishTask
 * to the UI thread.
 */
package com.calnovio.videoeffect.activity;

class RecordPrepareTask implements Runnable {
	final EffectRecordActivity activity;
	RecordPrepareTask(EffectRecordActivity a) { activity = a; }

	@Override
	public void run() {
		activity.stopRecordWork();
		activity.finishRecordWork();
		activity.runOnUiThread(new RecordFinishTask(this));
	}
}
