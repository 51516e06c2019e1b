/*
 * Touch listener for the cut panel that returns false for every event, so the panel's own touch
 * handling still runs.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.MotionEvent;
import android.view.View;

class CutNoopTouchListener implements View.OnTouchListener {
    final BaseEditView.CutPanelHandler owner;

    CutNoopTouchListener(BaseEditView.CutPanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
