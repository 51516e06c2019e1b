/*
 * Runnable that shows a short toast telling the user to record a video before continuing.
 */
package com.calnovio.videoeffect.activity;

import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;

class RecordWarningToastTask implements Runnable {
	final EffectRecordActivity activity;
	RecordWarningToastTask(EffectRecordActivity a) { activity = a; }

	@Override
	public void run() {
		ToastUtils.show(activity, "Record video first, please.", Toast.LENGTH_SHORT);
	}
}
