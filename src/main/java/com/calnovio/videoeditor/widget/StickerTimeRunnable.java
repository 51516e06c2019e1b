package com.calnovio.videoeditor.widget;

/**
 * Carries one time value into the show view's timeView when run.
 */
class StickerTimeRunnable implements Runnable {
    final int time;
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        showView.timeView.setTime(time);
    }
    
    StickerTimeRunnable(VideoImageShowView videoimageshowview, int i) {
        super();
        showView = videoimageshowview;
        time = i;
    }
}
