/*
 * Posted to the main looper by the settings adapter after themes are appended, so the full refresh
 * runs on the UI thread.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

class NotifyRunnable implements Runnable {
    final ThemeSettingActivity.ThemeAdapter adapter;

    NotifyRunnable(ThemeSettingActivity.ThemeAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
