/*
 * A click listener bound to one BaseCutView; it forwards a press to that view's listener as
 * onConfirm and does nothing while that listener is null.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

/**
 * The confirm button ends the cut.
 */
class BaseCutConfirmClickListener implements View.OnClickListener {
    final BaseCutView cutView;

    BaseCutConfirmClickListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(View view) {
        if (cutView.listener != null) {
            cutView.listener.onConfirm();
        }
    }
}
