package com.calnovio.videoeditor.widget;

class StickerUpdateRunnable implements Runnable {
    final int pos;
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        // If either the sticker layer or the play control is null, the update is dropped.
        if (showView.stickerView != null && showView.playControl != null) {
            showView.stickerView.setTime(showView.playControl.getPosition());
        }
    }
    
    StickerUpdateRunnable(VideoImageShowView videoimageshowview, int i) {
        super();
        showView = videoimageshowview;
        pos = i;
    }
}
