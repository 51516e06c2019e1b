/*
 * Listener for text editing state: a start does nothing, and a finish posts ShowTextPanelTask to
 * return the activity to the text panel.
 */
package com.calnovio.videoeffect.activity;

import com.calnovio.instatextview.textview.InstaTextView3;

class TextViewCallback implements InstaTextView3.TextStateListener {
	final VideoEffectActivity activity;
	TextViewCallback(VideoEffectActivity a) { activity = a; }

	@Override
	public void onEditStart() {
	}

	@Override
	public void onEditFinish() {
		activity.mHandler.post(new ShowTextPanelTask(this));
	}
}
