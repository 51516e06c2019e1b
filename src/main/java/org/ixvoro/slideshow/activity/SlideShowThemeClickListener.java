/*
 * Handles taps on theme list items. It records the index and theme as selected, then either shows
 * the award dialog for a locked theme or posts the theme to be applied.
 */
package org.ixvoro.slideshow.activity;

import android.util.Log;

import org.ixvoro.slideshow.theme.ThemeListView;
import org.ixvoro.slideshow.theme.ThemeInfo;

class SlideShowThemeClickListener implements ThemeListView.OnThemeItemClickListener {

    final SlideShowActivity activity;
    SlideShowThemeClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeItemClicked(int position, ThemeInfo themeInfo) {
        // A null or disabled theme is ignored, and the current selection is left unchanged.
        if (themeInfo == null || themeInfo.isDisabled()) {
            return;
        }
        // These are recorded before the lock check, so a locked theme remains selectedTheme while
        // the award dialog is shown. SlideShowThemeReapplyTask later applies selectedTheme.
        activity.curThemeIndex = position;
        activity.selectedTheme = themeInfo;
        if (themeInfo.isLocked()) {
            Log.i("SlideShow", "onThemeItemClicked_IsLock");
            Log.i("SlideShow", "onThemeItemClicked_IsLock_isLoaded");
            activity.showAwardDialog();
            return;
        }
        // Applying is posted to mHandler instead of running inside the click callback.
        activity.mHandler.post(new SlideShowThemeApplyTask(this, themeInfo));
        if (themeInfo != null) {
            String themeName = themeInfo.name;
        }
    }
}
