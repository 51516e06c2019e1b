/*
 * Redraws frame 0 of the slide view so a newly added text sticker appears; runOnUiThread runs it
 * directly when already on the UI thread.
 */
package org.ixvoro.slideshow.activity;

class TextStickerRefreshRunnable implements  Runnable {
    final TextFinishListener listener;

    TextStickerRefreshRunnable(TextFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.slideView.showFrame(0);
    }

}
