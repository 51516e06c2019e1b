/*
 * Shows msg as a short toast (duration 0) using the show view's context when run.
 */
package com.calnovio.videoeditor.widget;

import com.calnovio.common.util.ToastUtils;

class ShowToastRunnable implements Runnable {
    final String msg;
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        ToastUtils.show(showView.context, msg, 0);
    }
    
    ShowToastRunnable(VideoImageShowView videoimageshowview, String s) {
        super();
        showView = videoimageshowview;
        msg = s;
    }
}
