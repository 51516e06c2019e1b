/*
 * Passes a thumbnail tap from the inner grid of an online group page straight to the page
 * adapter's sticker listener. The index and resource are passed on exactly as the thumbnail
 * adapter computed them.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import org.ixvoro.sys.resource.WBRes;

class ReviewItemForwarder implements StickerThumbAdapter.OnThumbClickListener {
    final StickerPageAdapter.OnlineReviewHolder holder;

    ReviewItemForwarder(StickerPageAdapter.OnlineReviewHolder reviewHolder, StickerPageAdapter stickerPageAdapter) {
        holder = reviewHolder;
        adapter = stickerPageAdapter;
    }

    private final StickerPageAdapter adapter;

    @Override
    public void onThumbClick(int index, WBRes item) {
        if(adapter.listener != null){
            adapter.listener.onStickerSelected(index, item);
        }
    }
}
