package com.calnovio.videoeffect.activity;

import android.net.Uri;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;

class SaveResultCallback implements SaveDoneListener
{
    final ExportMessageHandler messageHandler;
    
    @Override
    public void onSaveDone(final String content, final Uri uri) {
        if (this.messageHandler.activity.mHandler != null) {
            // Only a save that is done sends message 292. Nothing is sent while mHandler is null.
            this.messageHandler.activity.mHandler.sendEmptyMessage(292);
        }
    }
    
    @Override
    public void onSavingException(final Exception ex) {
        ex.printStackTrace();
        // The export stops here, and the user is told the save failed.
        ToastUtils.show(this.messageHandler.activity, R.string.warning_failed_save, Toast.LENGTH_SHORT);
    }
    
    SaveResultCallback(final ExportMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
