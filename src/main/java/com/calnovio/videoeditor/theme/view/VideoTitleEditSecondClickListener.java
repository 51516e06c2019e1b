/*
 * Click handler that passes the click to the title edit view's listener as a head-edit request,
 * and does nothing while no listener is set.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class VideoTitleEditSecondClickListener implements View.OnClickListener {
    final  VideoTitleEditView titleEditView;

    VideoTitleEditSecondClickListener(VideoTitleEditView view) {
        titleEditView  = view;
    }

    @Override
    public void onClick(View v) {
        if(titleEditView.listener != null) {
            titleEditView.listener.onHeadEditClick();
        }

    }
}
