/*
 * Forwards taps on the library screen's title bar to onTitleTapped, which counts quick taps.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final ThemeMaterialLib activity;

    TitleClickListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onTitleTapped();
    }
}
