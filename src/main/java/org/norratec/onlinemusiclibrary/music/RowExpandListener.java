/*
 * Forwards the expandable item's touch callback to the adapter's listener, passing the touched
 * item's mode field to onPlayClick; the listener is read at touch time and may be null.
 */
package org.norratec.onlinemusiclibrary.music;

import org.norratec.onlinemusiclibrary.music.expandablelist.ExpandableLayoutItem;

/**
 * A tap on an open row's header closes it; the adapter's listener then stops that row's preview.
 */
class RowExpandListener implements ExpandableLayoutItem.OnExpandableLayoutItemListener {

    final MusicListAdapter2 adapter;

    RowExpandListener(MusicListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemTouched(ExpandableLayoutItem item) {
        if (adapter.listener != null) {
            adapter.listener.onPlayClick(item.mode);
        }
    }
}
