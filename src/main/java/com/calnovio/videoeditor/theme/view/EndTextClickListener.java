/*
 * Forwards a tap on the end-title preview image to the title edit view's listener as
 * onEndTextClick; without a listener the click is ignored.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class EndTextClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    EndTextClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

        if(titleView.listener != null){
            titleView.listener.onEndTextClick();
        }
    }
}
