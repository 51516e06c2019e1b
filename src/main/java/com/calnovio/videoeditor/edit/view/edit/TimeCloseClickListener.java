/*
 * Removes the time panel from base_edit_view when its close button is clicked, but only while the
 * panel is a child there. The timeEditView field itself stays set.
 */
package com.calnovio.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.FrameLayout;

import com.introtemplates.intromusic.intromaker.videomaker.R;

class TimeCloseClickListener implements View.OnClickListener {
    final BaseEditView.TimePanelHandler owner;

    TimeCloseClickListener(BaseEditView.TimePanelHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A second click finds no such child and does nothing.
        if (owner.editView.timeEditView != null
                && ((FrameLayout) owner.editView.findViewById(R.id.base_edit_view)).indexOfChild(owner.editView.timeEditView) >= 0) {
            ((FrameLayout) owner.editView.findViewById(R.id.base_edit_view)).removeView(owner.editView.timeEditView);
        }
    }
}
