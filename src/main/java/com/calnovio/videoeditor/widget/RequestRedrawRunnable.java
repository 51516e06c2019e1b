/*
 * Asks the video view held by a VideoImageShowView to render a new frame when run, so callers can
 * queue a redraw as a Runnable.
 */
package com.calnovio.videoeditor.widget;

class RequestRedrawRunnable implements Runnable {
    /**
     * The show view whose videoView field is read each time run is called, not once at
     * construction.
     */
    final VideoImageShowView showView;
    
    @Override
    public void run() {
        // Does nothing while videoView is null.
        if (showView.videoView != null) {
            showView.videoView.requestRender();
        }
    }
    
    RequestRedrawRunnable(VideoImageShowView videoimageshowview) {
        super();
        showView = videoimageshowview;
    }
}
