/*
 * Makes sure the theme manager exists, then applies the first theme as the default.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.theme.ThemeInfo;

class SlideShowThemeLoadTask implements Runnable {

    final SlideShowActivity activity;
    SlideShowThemeLoadTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is created on demand.
        if (activity.themeManager == null) {
            activity.initThemeManager();
        }
        // Checked again, because initThemeManager may still leave the manager null.
        if (activity.themeManager != null) {
            if (activity.themeManager.getCount() > 0) {
                // Index 0 is the default theme. An empty manager leaves the current theme as it
                // is.
                ThemeInfo defaultThemeInfo = activity.themeManager.getTheme(0);
                if (defaultThemeInfo != null) {
                    activity.applyTheme(defaultThemeInfo);
                }
            }
        }
    }
}
