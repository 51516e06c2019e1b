/*
 * Holds the row position fixed at creation and reads the adapter's listener at click time, so a
 * listener set after binding still gets the tap; with no listener the tap is dropped.
 */
package org.norratec.onlinemusiclibrary.music;

import android.view.View;

/**
 * The download button of a row that is not on the device yet.
 */
class DownloadClickListener implements View.OnClickListener {

    final MusicListAdapter2 adapter;
    final int position;

    DownloadClickListener(MusicListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDownloadClick(position);
        }
    }
}
