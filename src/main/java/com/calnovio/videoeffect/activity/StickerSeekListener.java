/*
 * Reacts to the sticker bar. Range drags update a sticker item's start and end ratios and seek the
 * preview to the edge that was dragged. The add button opens the sticker picker, the GIF library
 * or the text editor, depending on the bottom mode.
 */
package com.calnovio.videoeffect.activity;

import android.view.ViewGroup;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;
import com.calnovio.videoeffect.widget.StickerBar;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;

class StickerSeekListener implements StickerBar.StickerBarListener {
	final VideoEffectActivity activity;
	StickerSeekListener(VideoEffectActivity a) { activity = a; }

    @Override
    public void onStickerRangeChanged(int stickerIndex, float startPercent, float endPercent, boolean bMove) {
        activity.isSaved = false;
        if (activity.stickerManager == null)
            return;
        // Items are looked up by bar index within the current bottom mode.
        StickerItem item = activity.stickerManager.getItem(stickerIndex, activity.bottomMode);
        if (item != null) {
            // Before the ratios are overwritten, the old start (kept in endMilliTime) and the old
            // end (kept in startMilliTime) are scaled by 1000. They are compared with the new
            // ratios only to tell which edge changed.
            int endMilliTime  = (int) (item.startRatio *1000);
            int startMilliTime  = (int) (item.endRatio *1000);
            float alignPercent;
            // On a resize where the start is unchanged but the end moved, the preview aligns to
            // the new end; otherwise it aligns to the start. For example, old 0.2–0.5 and new
            // 0.2–0.7 give alignPercent 0.7. A whole-range move always aligns to the start.
            if (!bMove) {
                if (endMilliTime == (int) (startPercent * 1000) && startMilliTime != (int) (endPercent * 1000)) {
                    alignPercent = endPercent;
                } else {
                    alignPercent = startPercent;
                }
            } else {
                alignPercent = startPercent;
            }
            item.startRatio = startPercent;
            item.endRatio = endPercent;
            // Both variables are reused: startMilliTime becomes the new start and endMilliTime the
            // aligned position, each scaled by the cut duration. For example, a duration of 10000
            // and align 0.7 give 7000.
            startMilliTime = (int) (startPercent * activity.videoView.getVideoCutDuration());
            endMilliTime = (int) (alignPercent * activity.videoView.getVideoCutDuration());
            if (activity.videoView != null) {
                if (bMove) {
                    activity.videoView.showStickerAt(-1, 0);
                }
                activity.videoView.showStickerAt(item.stickerId, startMilliTime);
                activity.videoView.seekToPercent(alignPercent);
                if (null != activity.seekBar) {
                    // The seek bar works in milliseconds, so the aligned time is set on it
                    // directly.
                    activity.seekBar.setProgress(endMilliTime);
                }
            }
        }
	}

	@Override
	public void onAddClick() {
		// Mode 1 opens the sticker picker and mode 3 the GIF library. Any other mode adds text, up
		// to 30 type-2 items.
		if (activity.bottomMode == 1) {
			activity.showStickerPanel();
		} else if (activity.bottomMode == 3) {
			activity.openGifLibrary();
		} else {
			if (activity.stickerManager == null) {
				activity.stickerManager = new StickerManager();
			}
            if(activity.stickerManager.countByType(2) >= 30) {
                String needLessMaxNum = String.format(activity.getResources().getString(R.string.max_text_num), 30);
                ToastUtils.show(activity, needLessMaxNum, 1);
            } else {
                // The sticker bar is detached from its parent, released and its reference cleared
                // before the text editor opens.
                if (null != activity.stickerBar) {
                    ViewGroup parent = (ViewGroup) activity.stickerBar.getParent();
                    if (null != parent) {
                        parent.removeView(activity.stickerBar);
                    }
                    activity.stickerBar.release();
                    activity.stickerBar = null;
                }

                if (null != activity.textInput) {
                    activity.textInput.showEditor();
                }
            }
		}
	}
}
