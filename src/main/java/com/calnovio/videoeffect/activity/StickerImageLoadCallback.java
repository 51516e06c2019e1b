/*
 * Receives the bitmap of a picked sticker resource. Unless the video already holds 50 stickers, it
 * adds the bitmap to the video view, records it in the sticker manager, tears down the picker view
 * and posts a switch to the sticker panel. A failed load only shows a toast.
 */
package com.calnovio.videoeffect.activity;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerResource;
import org.ixvoro.sys.resource.WBImageRes;

class StickerImageLoadCallback implements WBImageRes.OnImageLoadListener {
	final StickerSelectListener owner;
	final StickerResource sticker;
	StickerImageLoadCallback(StickerSelectListener o, StickerResource r) { owner = o; sticker = r; }

    @Override
    public void onImageLoadFinish(Bitmap bitmap) {
        // The cap of 50 counts every sticker in the video view. At the cap a toast is shown and
        // the bitmap is not added.
        if ( owner.activity.videoView.getStickerCount() >= 50) {
            String maxStr = owner.activity.getResources().getString(R.string.max_sticker_toast);
            ToastUtils.show(owner.activity, maxStr, 1);
        } else {
            int index = -1;
            if (owner.activity.videoView != null) {
                index = owner.activity.videoView.addSticker(bitmap);
            }
            // A manager entry is made only for a positive index returned by addSticker; index
            // stays -1 when there is no video view.
            if (owner.activity.stickerManager != null && index > 0) {
                StickerItem item = new StickerItem();
                item.stickerId = index;
                item.res = sticker;
                owner.activity.stickerManager.addItem(item);
            }
            // The project is marked unsaved even when no manager entry was made.
            owner.activity.isSaved = false;
            owner.activity.videoView.refreshStickerState(0);
            // The picker is released, removed from the ly_sticker frame if it is a child there,
            // and cleared so later code finds no open picker.
            owner.activity.stickerView.release();
            FrameLayout contentFrame = (FrameLayout) owner.activity.findViewById(R.id.ly_sticker);
            if (contentFrame.indexOfChild(owner.activity.stickerView) >= 0) {
                contentFrame.removeView(owner.activity.stickerView);
            }
            owner.activity.stickerView = null;
            // Rebinds the sticker bar to the manager for the current bottom mode, so the bar can
            // include the new item.
            if (null != owner.activity.stickerBar) {
                owner.activity.stickerBar.setStickerManager(owner.activity.stickerManager, owner.activity.bottomMode);
            }
            owner.activity.mHandler.post(new ShowStickerPanelAfterAddTask(this));
        }
    }

    @Override
    public void onImageLoadFail() {
        ToastUtils.show(owner.activity, "Resource Load faile !",
                1);
    }
}
