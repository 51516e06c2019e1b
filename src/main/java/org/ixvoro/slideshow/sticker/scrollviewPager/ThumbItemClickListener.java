/*
 * Handles a tap on a thumbnail by mapping its position on the page to the group list; for example,
 * page 1, position 2 is resource 10. When that index is in range, it passes the position and the
 * resource to the adapter's thumb listener.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

class ThumbItemClickListener implements View.OnClickListener {
    final StickerThumbAdapter.ThumbHolder holder;

    ThumbItemClickListener(StickerThumbAdapter.ThumbHolder thumbHolder, StickerThumbAdapter stickerThumbAdapter) {
        holder = thumbHolder;
        adapter = stickerThumbAdapter;
    }

    final StickerThumbAdapter adapter;

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            if(holder.getAdapterPosition() + adapter.page * 8 < adapter.group.getList_res().size()) {
                adapter.listener.onThumbClick(holder.getAdapterPosition(), adapter.group.getList_res().get(holder.getAdapterPosition() + adapter.page * 8));
            }
        }
    }
}
