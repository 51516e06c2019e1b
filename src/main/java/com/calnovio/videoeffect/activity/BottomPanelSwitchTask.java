/*
 * Runnable that opens the bottom panel matching a sticker's type: type 1 shows the sticker panel,
 * type 2 the text panel, and every other value the GIF panel.
 */
package com.calnovio.videoeffect.activity;

import org.ixvoro.slideshow.sticker.StickerItem;

class BottomPanelSwitchTask implements Runnable {
	final VideoEffectActivity activity;
	final StickerItem sticker;
	BottomPanelSwitchTask(VideoEffectActivity a, StickerItem i) {
		activity = a;
		sticker = i;
	}

	@Override
	public void run() {
		if (sticker.type == 1)
			activity.switchBottomPanel(VideoEffectActivity.BottomType.Sticker);
		else if (sticker.type == 2)
			activity.switchBottomPanel(VideoEffectActivity.BottomType.Text);
		else activity.switchBottomPanel(VideoEffectActivity.BottomType.Gif);
	}
}
