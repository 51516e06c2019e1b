/*
 * Posts ShowEffectPanelTask when the clicked view is already the recorded hiddenView. Otherwise it
 * records the view and posts EffectPanelTask, so a first tap and a repeat tap run different tasks.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final VideoEditorActivity editor;

    ToolbarClickListener(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onClick(View view) {
        if (editor.menuMode == 1) {
        }

        if (editor.hiddenView == view) {
            editor.mainHandler.post(new ShowEffectPanelTask(this));
        } else {
            editor.hiddenView = view;
            editor.mainHandler.post(new EffectPanelTask(this));
        }

    }
}
