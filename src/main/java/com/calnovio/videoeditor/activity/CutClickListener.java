/*
 * Click handler that records the tapped view as the editor's hiddenView and posts CutPanelTask,
 * which selects the Cut panel after this callback returns.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class CutClickListener implements View.OnClickListener {
    final VideoEditorActivity activity;

    CutClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hiddenView = v;
        activity.mainHandler.post(new CutPanelTask(this));
    }
}
