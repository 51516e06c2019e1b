/*
 * Lets the user reorder rows of the theme settings list by dragging them up or down; swiping is
 * disabled. Each move updates the adapter's list and saved order, then notifies the row move.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class DragCallback extends ItemTouchHelper.Callback {
    final ThemeSettingActivity activity;
    final ThemeSettingActivity.ThemeAdapter adapter;

    DragCallback(ThemeSettingActivity activity, ThemeSettingActivity.ThemeAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The list is changed before the move is notified, so the rebound rows match the data.
        adapter.moveItem(from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so ItemTouchHelper never starts a swipe and the empty onSwiped is
        // not reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }
}
