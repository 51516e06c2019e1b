/*
 * Closes all edit panels on the owning edit view when the cut panel's close button is clicked.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

class CutCloseClickListener implements View.OnClickListener {
    final BaseEditView.CutPanelHandler owner;

    CutCloseClickListener(BaseEditView.CutPanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.editView.hideEditViews();
    }
}
