/*
 * Shrinks each banner page by 15% per page of distance from the centre, and never below 85%.
 */
package org.ixvoro.slideshow.sticker.online;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The banner pages beside the one shown are drawn smaller. */
class BannerPageTransformer implements ViewPager.PageTransformer {
    final LibStickersAdapter.BannerViewHolder holder;

    BannerPageTransformer(LibStickersAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void transformPage(View page, float position) {
        // For example, position 0 gives 1.0, position 0.5 gives 0.925, and position 1 or more
        // gives the floor of 0.85.
        float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
