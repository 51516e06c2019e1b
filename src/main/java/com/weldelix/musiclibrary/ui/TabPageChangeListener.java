/*
 * Forwards page selections from a ViewPager to the activity and ignores scroll and scroll-state
 * events.
 */
package com.weldelix.musiclibrary.ui;

import android.support.v4.view.ViewPager;

/**
 * Tells the activity which page is shown.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final BaseLibraryActivity activity;

    TabPageChangeListener(BaseLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based index of the newly selected page.
        activity.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
