/*
 * A click listener bound to one BaseCutView; any press on the view it is attached to removes that
 * cut panel through removeCutView.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

/**
 * The close button takes the cut panel away.
 */
class BaseCutCloseClickListener implements View.OnClickListener {
    final BaseCutView cutView;

    BaseCutCloseClickListener(BaseCutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onClick(View view) {
        cutView.removeCutView();
    }
}
