package com.calnovio.videoeditor.widget;

/**
 * Shows the stickers of one play time on the show view's sticker layer when run.
 */
class StickerTimeRunnable implements Runnable {
    final int time;
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        if (showView.stickerView != null) {
            showView.stickerView.setTime(time);
        }
    }
    
    StickerTimeRunnable(VideoImageShowView videoimageshowview, int i) {
        super();
        showView = videoimageshowview;
        time = i;
    }
}
