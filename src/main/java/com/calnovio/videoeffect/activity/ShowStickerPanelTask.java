/*
 * Posted when the sticker picker closes; switches the owning activity back to the sticker bottom
 * panel.
 */
package com.calnovio.videoeffect.activity;

class ShowStickerPanelTask implements Runnable {
	final StickerSelectListener owner;
	ShowStickerPanelTask(StickerSelectListener o) { owner = o; }

	@Override
	public void run() {
		owner.activity.switchBottomPanel(VideoEffectActivity.BottomType.Sticker);
	}
}
