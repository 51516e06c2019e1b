/*
 * Turns detector gestures into ItemActionListener calls. It uses the holder and position that
 * RecyclerTouchInterceptor recorded on the last ACTION_DOWN. Touch end and long press forward
 * directly, and a single tap reports a click before returning the superclass result.
 */
package com.calnovio.videoeffect.widget;

import android.view.MotionEvent;

class ItemGestureListener extends GestureListenerAdapter {
    ItemGestureListener(RecyclerTouchInterceptor interceptor, ItemActionListener listener) {
        this.interceptor = interceptor;
        this.listener = listener;
    }

    final RecyclerTouchInterceptor interceptor;
    final ItemActionListener listener;

    @Override
    public void onTouchEnd(MotionEvent e) {
        listener.onItemTouchEnd(interceptor.pressedHolder);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onItemLongPress(interceptor.pressedHolder, interceptor.pressedPosition);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        listener.onItemClick(interceptor.pressedHolder, interceptor.pressedPosition);
        return super.onSingleTapUp(e);
    }
}
