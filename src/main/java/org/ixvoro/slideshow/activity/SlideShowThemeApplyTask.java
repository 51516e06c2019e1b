/*
 * Runnable that applies a given theme on the handler it is posted to, on behalf of
 * SlideShowThemeClickListener.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.slideshow.theme.ThemeInfo;

class SlideShowThemeApplyTask implements Runnable {

    final SlideShowThemeClickListener owner;
    final ThemeInfo theme;
    SlideShowThemeApplyTask(SlideShowThemeClickListener owner, ThemeInfo theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public void run() {
        owner.activity.applyTheme(theme);
    }
}
