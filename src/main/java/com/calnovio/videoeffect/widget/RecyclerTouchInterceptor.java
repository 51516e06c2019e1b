/*
 * Sends every touch the RecyclerView offers for interception to a TouchGestureDetector backed by
 * ItemGestureListener. On ACTION_DOWN it records the adapter position and holder under the finger,
 * which the gesture listener reads when the gesture resolves. The detector's result becomes the
 * interception result, so a gesture it consumes is taken away from child views.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class RecyclerTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
    public RecyclerTouchInterceptor(Context context, ItemActionListener listener) {
        gestureDetector = new TouchGestureDetector(context,
                new ItemGestureListener(this, listener));
    }

    private TouchGestureDetector gestureDetector;

    /**
     * Adapter position under the last ACTION_DOWN. It starts as NO_POSITION.
     */
    int pressedPosition = RecyclerView.NO_POSITION;
    RecyclerView.ViewHolder pressedHolder;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        final int action = e.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedPosition = rv.getChildAdapterPosition(rv.findChildViewUnder(e.getX(), e.getY()));
                pressedHolder = rv.findViewHolderForAdapterPosition(pressedPosition);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving off the pressed item turns the gesture into a cancel.
                final int position = rv.getChildAdapterPosition(rv.findChildViewUnder(e.getX(), e.getY()));
                if (position != pressedPosition) {
                    // A substituted cancel event stops the detector from reporting a tap or long
                    // press. TouchGestureDetector also reports it as a touch end.
                    e = MotionEvent.obtain(e.getDownTime(),
                            e.getEventTime(), MotionEvent.ACTION_CANCEL,
                            e.getX(), e.getY(), e.getMetaState());
                }
                break;
        }
        return gestureDetector.onTouchEvent(e);
    }
}
