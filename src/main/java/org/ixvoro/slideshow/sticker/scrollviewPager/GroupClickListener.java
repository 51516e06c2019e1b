/*
 * Handles a tap on a group tab. It tells the group adapter's listener which position was chosen,
 * then marks that position selected and rebinds every row so the highlight moves.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final StickerGroupAdapter.GroupHolder holder;

    GroupClickListener(StickerGroupAdapter.GroupHolder groupHolder, StickerGroupAdapter stickerGroupAdapter) {
        holder = groupHolder;
        adapter = stickerGroupAdapter;
    }

    final StickerGroupAdapter adapter;

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onGroupSelected(holder.getLayoutPosition());
        }
        // This is set even when no listener is registered, so the highlight still follows the tap.
        adapter.selectedIndex = holder.getLayoutPosition();
        adapter.notifyDataSetChanged();
    }
}
