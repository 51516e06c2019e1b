/*
 * Relays the background bar's blur and color changes to the editor's video view, marking the
 * project unsaved on every change even when no video view exists.
 */
package com.calnovio.videoeditor.activity;

import com.calnovio.videoeffect.widget.BackgroundBar;

class BlurColorCallback implements BackgroundBar.BlurColorListener {
    final VideoEditorActivity activity;

    BlurColorCallback(VideoEditorActivity editor) {
        this.activity = editor;
    }

    @Override
    public void onBlurChanged(int blur) {
        this.activity.saved = false;
        if (this.activity.videoView != null) {
            this.activity.videoView.pausePlayback();
            // A blur of 0 is sent as size 1, while any other value, e.g. 5, goes through
            // unchanged.
            if (blur == 0) {
                this.activity.videoView.setBlurSize(1);
            } else {
                this.activity.videoView.setBlurSize(blur);
            }
        }
    }

    @Override
    public void onBgColorChanged(int color) {
        this.activity.saved = false;
        if (this.activity.videoView != null) {
            this.activity.videoView.setBgColor(color);
        }
    }
}
