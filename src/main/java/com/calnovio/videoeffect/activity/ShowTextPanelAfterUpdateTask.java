/*
 * Posted after a text sticker is edited; switches the activity back to the text bottom panel.
 */
package com.calnovio.videoeffect.activity;

class ShowTextPanelAfterUpdateTask implements Runnable {
	final TextStickerListener owner;
	ShowTextPanelAfterUpdateTask(TextStickerListener o) { owner = o; }

	@Override
	public void run() {
		owner.activity.switchBottomPanel(VideoEffectActivity.BottomType.Text);
	}
}
