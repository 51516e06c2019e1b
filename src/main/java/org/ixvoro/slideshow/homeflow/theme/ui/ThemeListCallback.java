/*
 * Passes a loaded theme list to the screen on the main thread. onThemesLoaded may be called on any
 * thread, so it posts an UpdateListRunnable holding this callback and the list to the main looper.
 * error instead shows the activity's emptyView right away, on the calling thread, and only if that
 * view exists.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

import org.ixvoro.slideshow.homeflow.manager.HomeFlowManager;
import org.ixvoro.slideshow.theme.ThemeInfo;

/**
 * Shows the theme list on the screen when it arrives.
 */
class ThemeListCallback implements HomeFlowManager.OnThemesLoadListener {
    final ThemeMaterialLib activity;

    ThemeListCallback(ThemeMaterialLib activity) {
        this.activity = activity;
    }

    @Override
    public void onThemesLoaded(List<ThemeInfo> themes) {
        new Handler(Looper.getMainLooper()).post(new UpdateListRunnable(this, themes));
    }

    /**
     * No theme listed: the screen says so.
     */
    @Override
    public void error() {
        if (activity.emptyView != null) {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
