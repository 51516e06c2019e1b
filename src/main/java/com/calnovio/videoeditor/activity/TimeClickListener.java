/*
 * Click handler that switches the editor's bottom panel to Time directly, without recording the
 * view or posting to the handler.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

class TimeClickListener implements View.OnClickListener {
    final VideoEditorActivity editor;

    TimeClickListener(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onClick(View view) {
        editor.switchBottomPanel(VideoEditorActivity.BottomType.Time);
        if (editor.menuMode == 1) {
        }

    }
}
