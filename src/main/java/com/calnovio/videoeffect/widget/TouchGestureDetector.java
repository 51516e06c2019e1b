/*
 * GestureDetector that also calls the listener's onTouchEnd for ACTION_UP and ACTION_CANCEL before
 * normal gesture handling. The raw action code is compared unmasked, so secondary pointer-up
 * events do not count as a touch end.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureDetector extends GestureDetector {
    private GestureEndListener listener;
    TouchGestureDetector(Context context, GestureEndListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null && (ev.getAction() == MotionEvent.ACTION_UP ||
                ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            listener.onTouchEnd(ev);
        }
        return super.onTouchEvent(ev);
    }
}
