package com.calnovio.videoeffect.activity;

import android.net.Uri;

import org.ixvoro.sys.bitmap_output.save.OnSaveListener;

class SaveResultCallback implements OnSaveListener
{
    final ExportMessageHandler messageHandler;
    
    @Override
    public void onSaveSuccess(final String content, final Uri uri) {
        if (this.messageHandler.activity.mHandler != null) {
            // Success and failure both send message 292, so the handler cannot tell them apart.
            // Nothing is sent while mHandler is null.
            this.messageHandler.activity.mHandler.sendEmptyMessage(292);
        }
    }
    
    @Override
    public void onSaveFailed(final Exception ex) {
        ex.printStackTrace();
        if (this.messageHandler.activity.mHandler != null) {
            this.messageHandler.activity.mHandler.sendEmptyMessage(292);
        }
    }
    
    SaveResultCallback(final ExportMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
