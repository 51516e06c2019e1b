/*
 * Click handler that records the tapped view as hiddenView and posts ViewClickTask to act on it
 * after this callback returns.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    ViewClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hiddenView = v;
        activity.mainHandler.post(new ViewClickTask(this));
    }
}
