/*
 * Records the tapped view as the editor's hiddenView, then posts a task to the main handler that
 * opens the cut panel.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class EditRefreshClickListener implements View.OnClickListener {
    final VideoEditorActivity editor;

    EditRefreshClickListener(VideoEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onClick(View view) {
        this.editor.hiddenView = view;
        this.editor.mainHandler.post(new EditRefreshTask(this));
        if (this.editor.menuMode == 1) {
        }

    }
}
