/*
 * Sets the editor's stickerMode to 3, then posts one of two tasks. A repeat tap on the recorded
 * hiddenView posts EditModeTask; a tap on any other view records that view and posts
 * SetPanelModeTask.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final VideoEditorActivity editor;

    TabClickListener(VideoEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.editor.menuMode == 1) {
        }

        this.editor.stickerMode = 3;
        if (this.editor.hiddenView == view) {
            this.editor.mainHandler.post(new EditModeTask(this));
        } else {
            this.editor.hiddenView = view;
            this.editor.mainHandler.post(new SetPanelModeTask(this));
        }

    }
}
