/*
 * Touch listener that returns false for every event, leaving touch handling to the view it is
 * attached to.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class NoopEditTouchListener implements View.OnTouchListener {
    final BaseEditView editView;

    NoopEditTouchListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
