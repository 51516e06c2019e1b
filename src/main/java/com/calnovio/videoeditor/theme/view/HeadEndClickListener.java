/*
 * Reports a click on a theme row's head-end control to the adapter's ThemeSelectionListener,
 * passing the holder's adapter position.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class HeadEndClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    final ThemeAdapter.ThemeViewHolder holder;

    HeadEndClickListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // getAdapterPosition is read at click time rather than bind time, so the index
            // reflects any moves since the row was bound.
            adapter.listener.onHeadEndClicked(holder.getAdapterPosition());
        }
    }
}
