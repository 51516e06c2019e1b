/*
 * Stores the clicked view as hiddenView and posts a task that switches the editor's bottom panel
 * to FitBg.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class FitBgClickListener implements View.OnClickListener {
    final VideoEditorActivity editor;

    FitBgClickListener(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onClick(View view) {
        editor.hiddenView = view;
        editor.mainHandler.post(new FitBgTask(this));
        if (editor.menuMode == 1) {
        }

    }
}
