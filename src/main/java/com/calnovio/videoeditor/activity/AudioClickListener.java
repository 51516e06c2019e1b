/*
 * Records the tapped tab on the editor, then posts AudioTabTask to the main handler.
 */
package com.calnovio.videoeditor.activity;

import android.view.View;

/**
 * The audio tab: remembers the tapped view and opens the audio panel.
 */
class AudioClickListener implements View.OnClickListener {
    final VideoEditorActivity editor;

    AudioClickListener(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onClick(View view) {
        // resetBottomIcons later unselects the view stored here.
        editor.hiddenView = view;
        editor.mainHandler.post(new AudioTabTask(this));
    }
}
