package com.calnovio.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning false keeps the panel's normal touch handling.
 */
class RotateNoopTouchListener implements View.OnTouchListener {
    final RotateViewClickListener owner;

    RotateNoopTouchListener(RotateViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
