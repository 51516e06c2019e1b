/*
 * Redraws frame 0 of the slide view so newly chosen stickers show up; StickerBarListener runs it
 * through runOnUiThread.
 */
package org.ixvoro.slideshow.activity;

class StickerRefreshRunnable implements Runnable {
    final StickerBarListener listener;

    StickerRefreshRunnable(StickerBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.slideView.showFrame(0);
    }

}
