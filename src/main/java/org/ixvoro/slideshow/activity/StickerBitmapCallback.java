/*
 * Receives the bitmap loaded for a sticker chosen in the collage sticker panel and adds it to the
 * template view. A failed load shows a long toast. A null template view silently drops the bitmap.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.resource.WBImageRes;

class StickerBitmapCallback implements WBImageRes.OnImageLoadListener {
    final TemplateSelectListener owner;

    StickerBitmapCallback(TemplateSelectListener templateSelectListener) {
        this.owner = templateSelectListener;
    }

    @Override
    public void onImageLoadFail() {
        Toast.makeText(this.owner.activity, "Resource Load faile !", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onImageLoadFinish(Bitmap bitmap) {
        if (this.owner.activity.templateView != null) {
            // at most 8 stickers
            if (this.owner.activity.templateView.getStickerCount() >= 8) {
                Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.max_sticker_toast), Toast.LENGTH_LONG).show();
                return;
            }
            this.owner.activity.templateView.addSticker(bitmap);
        }
    }
}
