/*
 * Handles the sticker picker on the slideshow screen. Closing or confirming releases the picker,
 * removes it from the activity_main layout and clears the field. Confirming also loads the chosen
 * image stickers for the slide view and then shows, refreshes or removes the sticker control bar
 * according to how many items the sticker manager holds.
 */
package org.ixvoro.slideshow.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;
import org.libbest.libsticker.sticker.StickerNewBarView;

class StickerBarListener implements  StickerNewBarView.OnStickerNewBarListener {
    final SlideShowActivity activity;

    StickerBarListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // Edit mode is cleared even when no picker is present.
        this.activity.editMode = false;
        if (this.activity.stickerNewBar != null) {
            this.activity.stickerNewBar.release();
            FrameLayout layout = (FrameLayout) this.activity.findViewById(R.id.activity_main);
            if (layout.indexOfChild(this.activity.stickerNewBar) >= 0) {
                layout.removeView(this.activity.stickerNewBar);
            }
            this.activity.stickerNewBar = null;
        }
    }

    @Override
    public void onStickersSelected(List<WBRes> stickerList) {
        this.activity.editMode = false;
        if (this.activity.stickerManager == null) {
            this.activity.stickerManager = new StickerManager();
        }
        // Loading and the frame refresh happen only with a slide view and a non-empty list; an
        // empty selection still closes the picker below.
        if (!(this.activity.slideView == null || stickerList == null || stickerList.size() <= 0)) {
            for (WBRes r : stickerList) {
                // Each entry must be a WBImageRes or the cast throws.
                WBImageRes sticker = (WBImageRes) r;
                if (sticker != null) {
                    // each sticker is added once its image has loaded
                    sticker.loadImageBitmap(activity, new StickerLoadCallback(this, sticker));
                }
            }
            this.activity.saved = false;
            this.activity.runOnUiThread(new StickerRefreshRunnable(this));
        }
        // Unlike onClose, this path needs stickerNewBar to be set, since release is called without
        // a null check.
        this.activity.stickerNewBar.release();
        FrameLayout layout1 = (FrameLayout) this.activity.findViewById(R.id.activity_main);
        if (layout1.indexOfChild(this.activity.stickerNewBar) >= 0) {
            layout1.removeView(this.activity.stickerNewBar);
        }
        this.activity.stickerNewBar = null;
        // Type 1 is what this listener shows, while TextFinishListener uses 2 for text; with no
        // items left the control bar is detached, released and cleared.
        if (this.activity.stickerManager.size() > 0) {
            if (this.activity.stickerBar == null) {
                this.activity.showStickerControl(1);
            } else {
                this.activity.stickerBar.refresh(this.activity.stickerManager,  this.activity.stickerType);
            }
        } else if (this.activity.stickerBar != null) {
            ViewGroup vg = (ViewGroup) this.activity.stickerBar.getParent();
            if (vg != null) {
                vg.removeView(this.activity.stickerBar);
            }
            this.activity.stickerBar.release();
            this.activity.stickerBar = null;
        }
    }

}
