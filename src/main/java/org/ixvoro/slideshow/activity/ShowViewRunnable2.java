/*
 * Makes the slideshow's play button visible, reaching the activity through the sticker select
 * listener; since it touches a view, it has to run on the UI thread.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShowViewRunnable2 implements Runnable {
    final SlideShowActivity.StickerSelectListener listener;

    ShowViewRunnable2(SlideShowActivity.StickerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.slideShowActivity.playButton.setVisibility(View.VISIBLE);
    }
}
