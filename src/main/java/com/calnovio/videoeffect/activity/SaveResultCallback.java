package com.calnovio.videoeffect.activity;

import android.net.Uri;

import org.ixvoro.sys.bitmap_output.save.SaveDoneListener;

class SaveResultCallback implements SaveDoneListener
{
    final ExportMessageHandler messageHandler;
    
    @Override
    public void onSaveDone(final String content, final Uri uri) {
        if (this.messageHandler.activity.mHandler != null) {
            // Success and failure both send message 292, so the handler cannot tell them apart.
            // Nothing is sent while mHandler is null.
            this.messageHandler.activity.mHandler.sendEmptyMessage(292);
        }
    }
    
    @Override
    public void onSavingException(final Exception ex) {
        ex.printStackTrace();
        if (this.messageHandler.activity.mHandler != null) {
            this.messageHandler.activity.mHandler.sendEmptyMessage(292);
        }
    }
    
    SaveResultCallback(final ExportMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}
