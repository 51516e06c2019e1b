package com.calnovio.videoeditor.widget;

class RequestRedrawRunnable implements Runnable {
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        // Does nothing while surfaceView is null.
        if (showView.surfaceView != null) {
            showView.surfaceView.requestSurfaceRedraw();
        }
    }
    
    RequestRedrawRunnable(VideoImageShowView videoimageshowview) {
        super();
        showView = videoimageshowview;
    }
}
