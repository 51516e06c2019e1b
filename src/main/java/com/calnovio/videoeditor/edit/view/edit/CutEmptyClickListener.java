/*
 * Empty click handler for the cut panel; registering it makes the panel clickable, so taps on it
 * stop there and do nothing.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

class CutEmptyClickListener implements View.OnClickListener {
    final BaseEditView.CutPanelHandler owner;

    CutEmptyClickListener(BaseEditView.CutPanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // do nothing on view
    }
}
