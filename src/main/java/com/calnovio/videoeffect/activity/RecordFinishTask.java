/*
 * UI-thread step after recording work ends: hides loading, clears the processing flag, then
 * notifies the recording activity.
 */
package com.calnovio.videoeffect.activity;

class RecordFinishTask implements Runnable {
	final RecordPrepareTask owner;
	RecordFinishTask(RecordPrepareTask o) { owner = o; }

	@Override
	public void run() {
		owner.activity.hideLoading();
		owner.activity.isProcessing = false;
		owner.activity.onRecordProcessed();
	}
}
