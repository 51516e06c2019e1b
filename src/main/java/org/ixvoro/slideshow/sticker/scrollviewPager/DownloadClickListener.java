/*
 * Click handler for an online group's download button that forwards the tap to the adapter's
 * listener.
 */
package org.ixvoro.slideshow.sticker.scrollviewPager;

import android.view.View;

/** Reports a tap on an online group's download button with the group and its page. */
class DownloadClickListener implements View.OnClickListener {
    final StickerPageAdapter.GroupItemHolder holder;
    final StickerPageAdapter adapter;

    DownloadClickListener(StickerPageAdapter.GroupItemHolder holder, StickerPageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Group and page are read from the adapter at click time; with no listener the tap does
        // nothing.
        if (adapter.listener != null) {
            adapter.listener.onGroupSelected(adapter.group, adapter.page);
        }
    }
}
