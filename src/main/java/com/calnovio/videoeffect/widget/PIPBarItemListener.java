/*
 * Wraps another ItemActionListener for a PIP bar. A click is forwarded to the wrapped listener
 * first, when one is set, and then moves the bar adapter's highlight through setSelectedPosition.
 * That adapter ignores the trailing add cell.
 */
package com.calnovio.videoeffect.widget;

import android.support.v7.widget.RecyclerView;

class PIPBarItemListener extends ItemActionListener.Adapter {
    PIPBarItemListener(PIPBar bar, ItemActionListener listener) {
        this.bar = bar;
        this.listener = listener;
    }

    final PIPBar bar;
    final ItemActionListener listener;

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            listener.onItemClick(holder, position);
        }
        if (bar.pipAdapter != null) {
            bar.pipAdapter.setSelectedPosition(holder, position);
        }
    }
}
