/*
 * Forwards a tap on the head-title preview image to the title edit view's listener as
 * onHeadTextClick, and ignores it when no listener is set.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class HeadTextClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    HeadTextClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

        if (titleView.listener != null) {
            titleView.listener.onHeadTextClick();
        }
    }
}
