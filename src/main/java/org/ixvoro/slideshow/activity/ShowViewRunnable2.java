package org.ixvoro.slideshow.activity;

import android.view.View;

class ShowViewRunnable2 implements Runnable {
    final SlideShowActivity.StickerSelectListener viewHolder;

    ShowViewRunnable2(SlideShowActivity.StickerSelectListener listener) {
        this.viewHolder = listener;
    }

    /**
     * Shows the play button again through the sticker listener's activity.
     */
    @Override
    public void run() {
        viewHolder.slideShowActivity.playButton.setVisibility(View.VISIBLE);
    }
}
