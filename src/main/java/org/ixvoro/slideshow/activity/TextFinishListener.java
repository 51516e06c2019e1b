/*
 * Handles text stickers from the text editor on the slideshow screen, keeping the sticker manager
 * and the slide view in step. An added text becomes a type 2 manager item whose bitmap is drawn on
 * the slide view and selected. An edited text is flagged in its manager item and its image on the
 * slide view is replaced. Both paths mark the slideshow unsaved and show the text sticker control.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;

import com.calnovio.instatextview.textview.InstaTextView3;

import org.ixvoro.slideshow.sticker.StickerItem;
import org.ixvoro.slideshow.sticker.StickerManager;
import org.ixvoro.sys.sticker.core.StickerBase;

class TextFinishListener implements InstaTextView3.OnTextStickerListener {
    final SlideShowActivity activity;

    TextFinishListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextEdited(StickerBase sticker) {
        // Set before the null checks, so even an edit that returns early marks the slideshow
        // unsaved.
        this.activity.saved = false;


        if (this.activity.stickerManager == null || sticker == null) {
            return;
        }
        // Lookup is by the sticker's key; an unknown key skips the flag but the view is still
        // updated.
        StickerItem item = this.activity.stickerManager.findByKey(sticker.key);
        if (item != null) {
            item.edited = true;
        }
        this.activity.showStickerControl(2);
        if (this.activity.slideView != null) {
            // swap the old text image for the edited one
            this.activity.slideView.removeCurSelSticker();
            Bitmap waterImg = sticker.getBitmap();
            if (waterImg != null) {
                this.activity.slideView.addStickerBitmap(waterImg);
            }
            this.activity.slideView.setCurSelSticker(sticker);
        }
    }

    @Override
    public void onTextAdded(StickerBase textSticker) {

         this.activity.saved = false;
        if (this.activity.stickerManager == null) {
            this.activity.stickerManager = new StickerManager();
        }
        if (textSticker != null) {
            StickerItem itemNew = new StickerItem();
            itemNew.key = textSticker.key;
            itemNew.type = 2;
            // Text items carry the sticker itself and no resource.
            itemNew.res = null;
            itemNew.sticker = textSticker;

            this.activity.stickerManager.addItem(itemNew);
            if (this.activity.slideView != null) {
                Bitmap waterImg = textSticker.getBitmap();
                if (waterImg != null) {
                    this.activity.slideView.addStickerBitmap(waterImg);
                }
                this.activity.slideView.setCurSelSticker(textSticker);
                // Redrawing frame 0 makes the new text appear right away.
                this.activity.runOnUiThread(new TextStickerRefreshRunnable(this));
            }
            this.activity.showStickerControl(2);
            return;
        }
        // A null sticker adds nothing; the control is shown only if text items already exist.
        if (this.activity.stickerManager.countByType(2) > 0) {
            this.activity.showStickerControl(2);
        }

    }

}
