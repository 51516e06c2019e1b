/*
 * Keeps the sticker manager and video view in step with the text editor. An edit marks the
 * matching item edited and pushes the new bitmap to the selected sticker. An add creates a type 2
 * item, selects it in the video view and refreshes. Both mark the project unsaved and post a
 * switch to the text panel.
 */
package com.calnovio.videoeffect.activity;

import android.graphics.Bitmap;

import com.calnovio.instatextview.textview.InstaTextView3;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.sys.sticker.core.StickerBase;

class TextStickerListener implements InstaTextView3.OnTextStickerListener {
	final VideoEffectActivity activity;
	TextStickerListener(VideoEffectActivity a) { activity = a; }

	@Override
	public void onTextEdited(StickerBase sticker) {
		activity.isSaved = false;
		if (activity.stickerManager != null && sticker != null) {
			StickerItem item = activity.stickerManager.getItemById(sticker.id);
			if (item != null)
				item.edited = true;
			if (activity.videoView != null) {
				final Bitmap bitmap = sticker.getBitmap();
				if (bitmap != null) {
					activity.videoView.updateCurSelStickerBitmap(bitmap);
				}
			}
		}
		activity.mHandler.post(new ShowTextPanelAfterUpdateTask(this));
	}

	@Override
	public void onTextAdded(StickerBase sticker) {
		activity.isSaved = false;
		// The manager is created on the first text add so that the new item has a manager to join.
		if (activity.stickerManager == null) activity.stickerManager = new StickerManager();
		if (sticker != null) {
			StickerItem item = new StickerItem();
			item.stickerId = sticker.id;
			item.type = 2;
			item.res = null;
			item.sticker = sticker;
			activity.stickerManager.addItem(item);
			if (activity.videoView != null) {
				// updateCurSelStickerBitmap targets the current selection, so the new sticker is
				// selected first.
				activity.videoView.setCurSelSticker(sticker);
				Bitmap bitmap = sticker.getBitmap();
				if (bitmap != null) {
					activity.videoView.updateCurSelStickerBitmap(bitmap);
				}
				activity.videoView.refreshStickerState(0);
			}
		}
		activity.mHandler.post(new ShowTextPanelAfterSelectTask(this));
	}
}
