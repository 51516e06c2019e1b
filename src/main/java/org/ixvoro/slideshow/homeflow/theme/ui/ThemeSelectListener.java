/*
 * Acts on choices made in the theme library. A chosen theme's name goes into the "theme" extra.
 * The screen either returns that as its result or, when opened from home, starts the activity
 * named in the intent with bottom_type set to the Theme ordinal. A theme that needs downloading is
 * passed to ThemeResLoader.download with the activity's dialog helper and anchor view.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calnovio.videoeditor.activity.VideoEditorActivity;

import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;
import org.ixvoro.slideshow.homeflow.resource.ThemeResLoader;
import org.ixvoro.slideshow.theme.ThemeInfo;

class ThemeSelectListener implements ThemeLibAdapter.ThemeActionListener {
    final ThemeMaterialLib activity;

    ThemeSelectListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }
    @Override
    public void onThemeSelected(ThemeInfo info) {
        if (info != null) {
            Intent data = new Intent();
            data.putExtra("theme", info.name);
            // Not opened from home: the caller receives RESULT_OK with the theme name.
            if (!activity.fromHome) {
                activity.setResult(Activity.RESULT_OK, data);
            } else {
                // When either name is missing, nothing is started, but the activity still finishes
                // below.
                if (!TextUtils.isEmpty(activity.packageName) && !TextUtils.isEmpty(activity.className)) {
                    data.setClassName(activity.packageName, activity.className);
                    // The enum's ordinal is sent, so the receiver gets a plain int.
                    data.putExtra("bottom_type", VideoEditorActivity.BottomType.Theme.ordinal());
                    activity.startActivity(data);
                }
            }
            activity.finish();
        } else {
            // A null theme ends the screen as cancelled.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public void onThemeApply(ThemeInfo info, ThemeDownloader downloader, ThemeResLoader.ThemeApplyCallback callback, int pos) {
        // The callback is a DownloadCallback from ItemClickListener, which re-binds the tapped row
        // when the download ends.
        ThemeResLoader.download(activity.helper, info, downloader, activity, callback, activity.getAnchorView());
    }
}
