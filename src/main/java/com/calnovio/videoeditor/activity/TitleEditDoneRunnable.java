package com.calnovio.videoeditor.activity;

import com.calnovio.videoeditor.theme.view.ThemeInfo;

class TitleEditDoneRunnable implements Runnable {
    final VideoEditorActivity.ThemeViewListener owner;
    final ThemeInfo titleState;
    final VideoEditorActivity activity;

    TitleEditDoneRunnable(VideoEditorActivity.ThemeViewListener themeViewListener, ThemeInfo themeInfo, VideoEditorActivity videoEditorActivity) {
        this.owner = themeViewListener;
        this.titleState = themeInfo;
        this.activity = videoEditorActivity;
    }

    @Override
    public void run() {
        // Only a visible title clears the head and end selection, on both the edit view and
        // titleSelection, before the edit closes, and takes the titles off the video.
        if (this.titleState.visible) {
            if (this.activity.titleEditView != null) {
                this.activity.titleEditView.setEndSelect(false);
                this.activity.titleEditView.setHeadSelect(false);
            }
            if (this.activity.titleSelection != null) {
                this.activity.titleSelection.endSelected = false;
                this.activity.titleSelection.headSelected = false;
            }
            this.owner.closeTitleEdit();
            this.owner.refreshThemeTitle();
            // the titles, no longer selected, come off the video
            this.owner.showTitles();
        }
        // The theme is applied whether or not the title is visible.
        this.activity.applyTheme(this.titleState);
    }
}
