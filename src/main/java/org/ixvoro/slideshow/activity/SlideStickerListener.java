/*
 * Handles events from the sticker control view for SlideShowActivity: time-range edits, edit done
 * or cancel, close and add. It works directly on the activity's shared state: slideView,
 * stickerManager, stickerBar, selectedStickerIndex and saved. Each callback null-checks slideView
 * before using it. The mode given at construction only matters in onAddClick, where mode 3 opens
 * the GIF library when stickerType is not 1. Done, cancel, close and add each reset
 * selectedStickerIndex to -1.
 */
package org.ixvoro.slideshow.activity;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.common.util.ToastUtils;

import org.ixvoro.slideshow.sticker.StickerControlView;
import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;

class SlideStickerListener implements StickerControlView.StickerListener {
    final SlideShowActivity activity;
    final int mode;

    SlideStickerListener(SlideShowActivity slideShowActivity, int i) {
        this.activity = slideShowActivity;
        this.mode = i;
    }

    @Override
    public void onItemTimeChanged(int i, float start, float end) {
        // The preview is paused and the project marked unsaved before anything else, even when no
        // matching item is found.
        if (this.activity.slideView != null) {
            this.activity.slideView.pausePreview();
        }
        this.activity.saved = false;
        if (this.activity.stickerManager != null) {
            StickerItem item = this.activity.stickerManager.getItem(i, this.activity.stickerType);
            if (item != null) {
                item.startRatio = start;
                item.endRatio = end;
                // The start position is the start ratio times the slide duration. For example, a
                // start of 0.25 with a duration of 8000 gives 2000. Without a slideView the
                // position is 0.
                float duration = this.activity.slideView != null ? start * ((float) this.activity.slideView.getDuration()) : 0f;
                int position = (int) duration;
                if (this.activity.slideView != null) {
                    if (this.activity.selectedStickerIndex != i) {
                        this.activity.selectedStickerIndex = i;
                    }
                    this.activity.slideView.seekSticker(item.stickerId, position);
                }
                // The progress runnable is posted whenever the item exists, including the case
                // with no slideView, where the position is 0.
                this.activity.mHandler.post(new ProgressCallbackRunnable(this, position));
            }
        }
    }

    @Override
    public void onEditDone() {
        this.activity.selectedStickerIndex = -1;
        if (this.activity.slideView != null) {
            // The follow-up runs 100 ms later on a Handler bound to the calling thread's looper.
            // Done and cancel both post the same runnable.
            new Handler().postDelayed(new EditDoneRunnable(this), 100);
        }
    }

    @Override
    public void onEditCancel() {
        this.activity.selectedStickerIndex = -1;
        if (this.activity.slideView != null) {
            new Handler().postDelayed(new EditDoneRunnable(this), 100);
        }
    }

    @Override
    public void onClose() {
        // The bar is released before it is removed, and it is only removed when it is still a
        // child of activity_main. The field is cleared in either case.
        if (this.activity.stickerBar != null) {
            this.activity.stickerBar.release();
            FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(R.id.activity_main);
            if (frameLayout.indexOfChild(this.activity.stickerBar) >= 0) {
                frameLayout.removeView(this.activity.stickerBar);
            }
            this.activity.stickerBar = null;
        }
        if (this.activity.slideView != null) {
            this.activity.slideView.resumePreview();
        }
        this.activity.selectedStickerIndex = -1;
    }

    @Override
    public void onAddClick() {
        // stickerType 1 opens the sticker bar. Otherwise mode 3 opens the GIF library, and
        // anything else takes the text path, which creates the manager lazily.
        if (this.activity.stickerType == 1) {
            this.activity.showStickerBar();
        } else if (this.mode == 3) {
            this.activity.openGifLibrary();
        } else {
            if (this.activity.stickerManager == null) {
                this.activity.stickerManager = new StickerManager();
            }
            // at most 30 text items
            if (this.activity.stickerManager.countByType(2) >= 30) {
                // The limit of 30 is formatted into the max_text_num message and shown as a toast
                // instead of opening the editor.
                String format = String.format(this.activity.getResources().getString(R.string.max_text_num), new Object[]{Integer.valueOf(30)});
                ToastUtils.show(this.activity, format, 1);
            } else {
                // Any open sticker bar is detached from its parent and released before the text
                // editor is shown, so the two are not on screen together.
                if (this.activity.stickerBar != null) {
                    ViewGroup viewGroup = (ViewGroup) this.activity.stickerBar.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(this.activity.stickerBar);
                    }
                    this.activity.stickerBar.release();
                    this.activity.stickerBar = null;
                }
                if (this.activity.textView != null) {
                    this.activity.textView.showEditor();
                }
            }
        }
        this.activity.selectedStickerIndex = -1;
    }
}
