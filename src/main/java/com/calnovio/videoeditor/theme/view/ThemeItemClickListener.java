/*
 * Turns a tap on a theme tile into onThemeSelected on the adapter's listener, using the holder's
 * current adapter position.
 */
package com.calnovio.videoeditor.theme.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ThemeItemClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    final ThemeAdapter.ThemeViewHolder holder;

    ThemeItemClickListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (adapter.listener != null) {
            // NO_POSITION means the holder is not tied to an item at this moment, for example
            // during removal, so the click is dropped.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                adapter.listener.onThemeSelected(holder.getAdapterPosition());
            }
        }
    }
}
