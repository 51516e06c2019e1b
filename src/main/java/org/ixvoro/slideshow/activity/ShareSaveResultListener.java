package org.ixvoro.slideshow.activity;

import android.net.Uri;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;

class ShareSaveResultListener implements SaveDoneListener {
    final SlideShowStickerHandler owner;

    ShareSaveResultListener(SlideShowStickerHandler owner) {
        this.owner = owner;
    }

    /**
     * Success and failure both send message 292, so the handler cannot tell them apart. A null
     * handler drops the message.
     */
    public void onSaveDone(String path, Uri uri) {
        if (this.owner.activity.mHandler != null) {
            this.owner.activity.mHandler.sendEmptyMessage(292);
        }
    }

    public void onSavingException(Exception e) {
        e.printStackTrace();
        if (this.owner.activity.mHandler != null) {
            this.owner.activity.mHandler.sendEmptyMessage(292);
        }
    }
}
