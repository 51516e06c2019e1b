/*
 * On a click, stores the clicked view as the editor's hidden view, then posts a
 * BackgroundPanelTask to the main handler, so that task is queued rather than run inside the
 * click.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ViewClickListener2 implements View.OnClickListener {
    final VideoEditorActivity activity;

    ViewClickListener2(VideoEditorActivity editor) {
        this.activity = editor;
    }

    @Override
    public void onClick(View v) {
        this.activity.hiddenView = v;
        this.activity.mainHandler.post(new BackgroundPanelTask(this));
        VideoEditorActivity videoEditorActivity = this.activity;
    }
}
