/*
 * Click handler for the title edit view's panel with an empty body; registering it makes the panel
 * clickable, so taps on it are consumed and do nothing.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    PanelClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

    }
}
