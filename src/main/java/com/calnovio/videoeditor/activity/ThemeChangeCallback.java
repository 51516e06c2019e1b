/*
 * Called when a theme apply finishes. Whatever the success flag says, it reloads the editor's
 * theme list when the theme view exists, reaching the editor through the owning theme listener.
 */
package com.calnovio.videoeditor.activity;

import org.ixvoro.slideshow.homeflow.resource.ThemeResLoader;

class ThemeChangeCallback implements ThemeResLoader.ThemeApplyCallback {
    final VideoEditorActivity.ThemeViewListener owner;

    ThemeChangeCallback(VideoEditorActivity.ThemeViewListener themeViewListener) {
        this.owner = themeViewListener;
    }

    @Override
    public void onResult(boolean success) {
        if (this.owner.activity.themeView != null) {
            this.owner.activity.themeView.reloadThemes();
        }
    }
}
