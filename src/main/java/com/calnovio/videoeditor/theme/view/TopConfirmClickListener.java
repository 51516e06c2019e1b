/*
 * Saves the title edit view's current head and end selections into its TitleEditState, then calls
 * the listener's onTopConfirm, so the listener reads the saved values.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class TopConfirmClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    TopConfirmClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

        titleView.titleState.headSelected = titleView.headSelected;
        titleView.titleState.endSelected = titleView.endSelected;

        if (titleView.listener != null) {
            titleView.listener.onTopConfirm();
        }
    }
}
