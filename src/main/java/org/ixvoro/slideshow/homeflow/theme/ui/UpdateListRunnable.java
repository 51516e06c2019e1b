/*
 * Installs a loaded theme list into the library screen's adapter. It then hides the empty
 * placeholder if that is showing, reaching the activity through the callback's activity field.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.view.View;

import java.util.List;

class UpdateListRunnable implements Runnable {
    /**
     * A raw List, passed unchanged to setThemes, which keeps the reference.
     */
    final List themes;
    final ThemeListCallback callback;

    UpdateListRunnable(ThemeListCallback callback, List themes) {
        this.callback = callback;
        this.themes = themes;
    }
    @Override
    public void run() {
        callback.activity.adapter.setThemes(themes);
        // emptyView is null when this runs before initViews has looked up the view.
        if (callback.activity.emptyView!=null && callback.activity.emptyView.getVisibility() == View.VISIBLE) {
            callback.activity.emptyView.setVisibility(View.GONE);
        }
    }
}
