package org.ixvoro.slideshow.sticker.scrollviewPager;

import org.ixvoro.sys.resource.WBRes;

/**
 * Passes thumb taps from the nested grid on to the page listener, with the page-relative index.
 * Taps are dropped while no listener is set.
 */
class ReviewItemForwarder implements StickerThumbAdapter.OnThumbClickListener {
    final StickerPageAdapter.OnlineReviewHolder holder;

    ReviewItemForwarder(StickerPageAdapter.OnlineReviewHolder onlyreview, StickerPageAdapter stickerPageAdapter) {
        holder = onlyreview;
        adapter = stickerPageAdapter;
    }

    private final StickerPageAdapter adapter;

    @Override
    public void onThumbClick(int index, WBRes iterm) {
        if(adapter.listener != null){
            adapter.listener.onStickerSelected(index, iterm);
        }
    }
}
