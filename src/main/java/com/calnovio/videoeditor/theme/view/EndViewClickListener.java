/*
 * Toggles the end section's selection on the title edit view and notifies the listener through
 * onEndSelected only when the toggle turns the section on.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class EndViewClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    EndViewClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

        titleView.setEndSelect(!titleView.endSelected);

        // endSelected is read after setEndSelect has updated it, so deselecting sends no callback.
        if (titleView.endSelected) {
            if (titleView.listener != null) {
                titleView.listener.onEndSelected();
            }
        }
    }
}
