/*
 * Passes a click on the cut panel's cancel button to the cut view's listener as onCancel, and does
 * nothing when no listener is set.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

class CutCancelClickListener implements View.OnClickListener {
    final BaseCutView cutView;

    CutCancelClickListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(View view) {
        if (cutView.listener != null) {
            cutView.listener.onCancel();
        }
    }
}
