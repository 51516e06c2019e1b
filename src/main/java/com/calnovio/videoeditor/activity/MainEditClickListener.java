/*
 * Records the clicked view as the editor's hiddenView and posts a task that switches the bottom
 * panel to the main edit buttons.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class MainEditClickListener implements View.OnClickListener {
    final VideoEditorActivity editor;

    MainEditClickListener(VideoEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onClick(View view) {
        this.editor.hiddenView = view;
        this.editor.mainHandler.post(new ShowMainEditTask(this));
        if (this.editor.menuMode == 1) {
        }

    }
}
