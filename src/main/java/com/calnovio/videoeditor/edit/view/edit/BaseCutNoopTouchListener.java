/*
 * A touch listener that returns false for every event, so it never consumes a touch and the view's
 * own click and touch handling still runs.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;
import android.view.MotionEvent;

/**
 * Touches go on to the panel.
 */
class BaseCutNoopTouchListener implements View.OnTouchListener {
    final BaseCutView cutView;

    BaseCutNoopTouchListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
