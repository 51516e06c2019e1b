/*
 * Runnable owned by SlideShowRewardedAdListener that applies the activity's currently selected
 * theme again.
 */
package org.ixvoro.slideshow.activity;

class SlideShowThemeReapplyTask implements Runnable {

    final SlideShowRewardedAdListener owner;
    SlideShowThemeReapplyTask(SlideShowRewardedAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.applyTheme(owner.activity.selectedTheme);
    }
}
