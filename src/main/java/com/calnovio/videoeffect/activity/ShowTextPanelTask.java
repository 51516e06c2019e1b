/*
 * Posted when text editing finishes; switches the activity to the text bottom panel.
 */
package com.calnovio.videoeffect.activity;

class ShowTextPanelTask implements Runnable {
	final TextViewCallback owner;
	ShowTextPanelTask(TextViewCallback o) { owner = o; }

	@Override
	public void run() {
		owner.activity.switchBottomPanel(VideoEffectActivity.BottomType.Text);
	}
}
