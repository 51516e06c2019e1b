/*
 * Runnable that adds one GIF sticker to the activity's adapter, so the insert happens on whatever
 * thread runs it.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.sticker.GifItem;

class GiphyStickerTask implements Runnable {

    final GiphyActivity activity;
    final GifItem sticker;
    GiphyStickerTask(GiphyActivity activity, GifItem sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        // Using the current item count as the position appends the sticker after the existing
        // items.
        activity.gifAdapter.addItem(sticker, activity.gifAdapter.getAdapterItemCount());
    }
}
