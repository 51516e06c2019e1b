/*
 * A click hands the theme screen's back press to ThemeMaterialLib.onBackPressed, as the back key
 * would.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ThemeMaterialLib activity;

    BackClickListener(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
