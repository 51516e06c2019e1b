/*
 * Posted after a sticker image is added; reaches the activity through the load callback's owner
 * and switches it to the sticker panel.
 */
package com.calnovio.videoeffect.activity;

class ShowStickerPanelAfterAddTask implements Runnable {
	final StickerImageLoadCallback owner;
	ShowStickerPanelAfterAddTask(StickerImageLoadCallback o) { owner = o; }

	@Override
	public void run() {
		owner.owner.activity.switchBottomPanel(VideoEffectActivity.BottomType.Sticker);
	}
}
