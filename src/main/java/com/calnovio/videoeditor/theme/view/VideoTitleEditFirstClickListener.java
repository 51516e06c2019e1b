/*
 * Click handler that asks the title edit view's listener to cancel, when one is set; with no
 * listener set, the click does nothing.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class VideoTitleEditFirstClickListener implements View.OnClickListener {
    final  VideoTitleEditView titleEditView;

    VideoTitleEditFirstClickListener(VideoTitleEditView view) {
        titleEditView  = view;
    }

    @Override
    public void onClick(View v) {
        if(titleEditView.listener != null) {
            this.titleEditView.listener.onCancel();
        }

    }
}
