/*
 * Runnable that sets a fixed time on the video view's sticker view. The sticker view must be a
 * GifStickerCanvasView for the cast to succeed.
 */
package com.calnovio.videoeffect.widget;

import org.ixvoro.slideshow.sticker.GifStickerCanvasView;

class GifTimeRunnable implements Runnable {
    GifTimeRunnable(VideoShowView2 view, int time) {
        videoView = view;
        this.time = time;
    }

    final VideoShowView2 videoView;
    final int time;

    @Override
    public void run() {
        ((GifStickerCanvasView)videoView.stickerView).setTime(time);
    }
}
