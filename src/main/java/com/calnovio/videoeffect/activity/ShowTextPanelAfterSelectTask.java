/*
 * Posted after a text sticker is added; switches the activity to the text bottom panel.
 */
package com.calnovio.videoeffect.activity;

class ShowTextPanelAfterSelectTask implements Runnable {
	final TextStickerListener owner;
	ShowTextPanelAfterSelectTask(TextStickerListener o) { owner = o; }

	@Override
	public void run() {
		owner.activity.switchBottomPanel(VideoEffectActivity.BottomType.Text);
	}
}
