/*
 * Each boolean callback returns false, which reports the event as not consumed. Each void one,
 * onTouchEnd among them, is empty. An override that must claim a gesture has to return true
 * itself.
 */
package com.calnovio.videoeffect.widget;

import android.view.MotionEvent;

/**
 * A GestureEndListener that does nothing, so that subclasses override only the callbacks they
 * need.
 */
abstract class GestureListenerAdapter implements GestureEndListener {
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onTouchEnd(MotionEvent e) {
    }
}
