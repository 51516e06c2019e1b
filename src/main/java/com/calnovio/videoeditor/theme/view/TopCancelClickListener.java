/*
 * Reports a tap on the top cancel control to the title edit view's listener as onTopCancel and
 * leaves the shared TitleEditState untouched.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class TopCancelClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    TopCancelClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

        if (titleView.listener != null) {
            titleView.listener.onTopCancel();
        }
    }
}
