/*
 * Handles a tap on one sticker cell of a local-group page. It maps the cell position onto the
 * group's resource list and reports that resource to the page adapter's listener.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

class BgItemClickListener implements View.OnClickListener {
    final StickerPageAdapter.BgHolder holder;

    BgItemClickListener(StickerPageAdapter.BgHolder bgHolder, StickerPageAdapter stickerPageAdapter) {
        holder = bgHolder;
        adapter = stickerPageAdapter;
    }

    final StickerPageAdapter adapter;

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            int pos = holder.getAdapterPosition();
            // -1 is RecyclerView's value for a holder that no longer has an adapter position, so
            // the tap is dropped.
            if(pos == -1){
                return;
            }
            // Page 1, cell 3 reads resource 11. Cells past the end of the list do nothing.
            if(adapter.page * 8 + pos < adapter.group.getList_res().size()){
                adapter.listener.onStickerSelected(pos, adapter.group.getList_res().get(holder.getAdapterPosition() + adapter.page * 8));
            }
        }

    }
}
