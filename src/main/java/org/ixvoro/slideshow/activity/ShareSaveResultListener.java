package org.ixvoro.slideshow.activity;

import android.net.Uri;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;

class ShareSaveResultListener implements SaveDoneListener {
    final SlideShowStickerHandler owner;

    ShareSaveResultListener(SlideShowStickerHandler owner) {
        this.owner = owner;
    }

    /**
     * Only a save that is done sends message 292. A null handler drops the message.
     */
    public void onSaveDone(String path, Uri uri) {
        if (this.owner.activity.mHandler != null) {
            this.owner.activity.mHandler.sendEmptyMessage(292);
        }
    }

    public void onSavingException(Exception e) {
        e.printStackTrace();
        // The share stops here: the loading spinner goes and the user is told the save failed.
        this.owner.activity.hideLoading();
        ToastUtils.show(this.owner.activity, R.string.warning_failed_save, Toast.LENGTH_SHORT);
    }
}
