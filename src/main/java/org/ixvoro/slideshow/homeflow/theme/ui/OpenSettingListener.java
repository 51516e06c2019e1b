/*
 * Opens the theme settings screen from the library screen's settings button. The library activity
 * is not finished, so going back returns to it, and its onResume re-binds the list.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.content.Intent;
import android.view.View;

class OpenSettingListener implements View.OnClickListener {
    final ThemeMaterialLib activity;

    OpenSettingListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ThemeSettingActivity.class);
        activity.startActivity(intent);
    }
}
