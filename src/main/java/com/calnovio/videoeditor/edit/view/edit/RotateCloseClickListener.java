/*
 * Closes all edit panels through its owner's edit view when the rotate panel's close button is
 * clicked.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

class RotateCloseClickListener implements View.OnClickListener {
    final RotateViewClickListener owner;

    RotateCloseClickListener(RotateViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.editView.hideEditViews();
    }
}
