/*
 * Empty click handler for the time panel; registering it makes the panel clickable, so taps on it
 * end there.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;

class TimeEmptyClickListener implements View.OnClickListener {
    final BaseEditView.TimePanelHandler owner;

    TimeEmptyClickListener(BaseEditView.TimePanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // do nothing on view
    }
}
