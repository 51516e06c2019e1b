/*
 * Receives the theme list loaded for the settings screen. A non-empty list is appended to the
 * adapter and the empty placeholder is hidden. A null or empty list changes nothing, so the
 * placeholder stays as it was.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.theme.ThemeInfo;

import java.util.List;

class ThemeLoadListener implements ThemeDownloader.ThemeListListener {
    final ThemeSettingActivity.ThemeAdapter adapter;
    final ThemeSettingActivity activity;

    ThemeLoadListener(ThemeSettingActivity activity, ThemeSettingActivity.ThemeAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onThemeListLoaded(List<ThemeInfo> list) {
        if (list != null && list.size() != 0) {
            // addThemes posts its refresh to the main looper, so the rows update on the UI thread
            // whichever thread delivers this list.
            adapter.addThemes(list);
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
    }
}
