/*
 * Claims every touch event on its view by returning true, so the whole gesture stays with that
 * view.
 */
package org.ixvoro.slideshow.edit.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the time editor's empty area from reaching the panel below it.
 */
class TimeEditViewTouchListener implements View.OnTouchListener {
    final TimeEditToggleClickListener toggleListener;

    TimeEditViewTouchListener(TimeEditToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True also keeps the view's own onTouchEvent, and with it its click handling, from
        // running.
        return true;
    }
}
