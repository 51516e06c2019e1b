/*
 * Forwards fit-mode, blur-size and background-colour changes from the fit-background panel to the
 * editor's video view. Each change first marks the project unsaved. With no video view, only that
 * flag changes.
 */
package com.calnovio.videoeditor.activity;

import com.calnovio.videoeditor.edit.view.fitbg.FitBgEditView;

class EditOptionAdapter implements FitBgEditView.EditOptionListener {
    final VideoEditorActivity editor;

    EditOptionAdapter(VideoEditorActivity activity) {
        editor = activity;
    }

    @Override
    public void onFitStateChanged(int state) {
        editor.saved = false;
        if (editor.videoView != null) {
            editor.videoView.setFitState(state);
        }

    }

    @Override
    public void onBlurSizeChanged(int size) {
        editor.saved = false;
        if (editor.videoView != null) {
            // A blur size of 0 is raised to 1 before it is passed on. Other values, including
            // negatives, pass through unchanged.
            if (size == 0) {
                size = 1;
            }

            editor.videoView.setBlurSize(size);
        }

    }

    @Override
    public void onBgColorChanged(int color) {
        editor.saved = false;
        if (editor.videoView != null) {
            editor.videoView.setBgColor(color);
        }

    }
}
