/*
 * Touch listener for the time panel that returns false for all events, leaving touches to the
 * panel's own handling.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class TimeNoopTouchListener implements View.OnTouchListener {
    final BaseEditView.TimePanelHandler owner;

    TimeNoopTouchListener(BaseEditView.TimePanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
