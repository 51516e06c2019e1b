/*
 * Handles a tap on a theme library item. A theme that is not yet downloaded goes to the listener's
 * onThemeApply, with a callback that re-binds the row. A downloaded theme, or any theme when the
 * downloader is null, goes to onThemeSelected. A null listener makes either path do nothing.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.ixvoro.slideshow.theme.ThemeInfo;

class ItemClickListener implements View.OnClickListener {
    final ThemeLibAdapter.ThemeLibViewHolder holder;
    final ThemeLibAdapter adapter;

    ItemClickListener(ThemeLibAdapter.ThemeLibViewHolder holder, ThemeLibAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder has no current adapter position, for example while a
        // removal is still pending layout; the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ThemeInfo inf = adapter.themes.get(position);
        if (adapter.downloader != null && !adapter.downloader.isDownloaded(inf)) {
            if (adapter.listener != null) {
                // The callback keeps the position taken at this click, so that row is re-bound
                // when the download ends.
                adapter.listener.onThemeApply(inf, adapter.downloader, new DownloadCallback(this, position), position);
            }
        } else {
            if (adapter.listener != null) {
                adapter.listener.onThemeSelected(inf);
            }
        }
    }
}
