package com.calnovio.videoeditor.widget;

class StickerUpdateRunnable implements Runnable {
    final int pos;
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        // If either the listener or the play control is null, the update is dropped and no
        // progress is reported.
        if (showView.progressListener != null && showView.playControl != null) {
            showView.progressListener.updateProgress(pos, showView.playControl.getPosition());
        }
    }
    
    StickerUpdateRunnable(VideoImageShowView videoimageshowview, int i) {
        super();
        showView = videoimageshowview;
        pos = i;
    }
}
