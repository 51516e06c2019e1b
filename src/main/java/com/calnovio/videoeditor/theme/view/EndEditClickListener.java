/*
 * Forwards a click on the end section's edit control to the title edit view's listener as
 * onEndEditClick, and does nothing when no listener is registered.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class EndEditClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    EndEditClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

        if (titleView.listener != null) {
            titleView.listener.onEndEditClick();
        }
    }
}
