/*
 * Gesture callbacks plus onTouchEnd, which TouchGestureDetector calls on every up or cancel event.
 */
package com.calnovio.videoeffect.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

interface GestureEndListener extends GestureDetector.OnGestureListener {
    void onTouchEnd(MotionEvent e);
}
