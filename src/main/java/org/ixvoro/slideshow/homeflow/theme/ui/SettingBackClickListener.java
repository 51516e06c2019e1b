/*
 * A click finishes ThemeSettingActivity outright, closing it without going through its back-press
 * handling.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final ThemeSettingActivity activity;

    SettingBackClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
