/*
 * Toggles the head section's selection on the title edit view and calls the listener's
 * onHeadSelected only when the toggle leaves the head selected.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class HeadViewClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    HeadViewClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

        // setHeadSelect updates both headSelected and the selected state of the head views, so the
        // check below sees the new value.
        titleView.setHeadSelect(!titleView.headSelected);

        if (titleView.headSelected) {
            if (titleView.listener != null) {
                titleView.listener.onHeadSelected();
            }
        }
    }
}
