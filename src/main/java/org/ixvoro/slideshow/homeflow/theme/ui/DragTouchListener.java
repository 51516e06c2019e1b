/*
 * Starts a drag through the activity's ItemTouchHelper as soon as a row's drag handle is touched,
 * without waiting for a long press.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final ThemeSettingActivity.ThemeAdapter.ThemeViewHolder holder;
    final ThemeSettingActivity.ThemeAdapter adapter;

    DragTouchListener(ThemeSettingActivity.ThemeAdapter.ThemeViewHolder holder, ThemeSettingActivity.ThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        holder.outerAdapter.outerActivity.startDrag(holder);
        // This runs for every event of the gesture, not only the first; returning true consumes
        // each one.
        return true;
    }
}
