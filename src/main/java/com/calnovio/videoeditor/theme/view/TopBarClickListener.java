/*
 * Click handler for the title edit view's top bar with an empty body; registering it makes the bar
 * clickable, so taps there are consumed and do nothing.
 */
package com.calnovio.videoeditor.theme.view;

import android.view.View;

class TopBarClickListener implements View.OnClickListener {
    final VideoTitleEditView titleView;

    TopBarClickListener(VideoTitleEditView titleView) {

        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {

    }
}
