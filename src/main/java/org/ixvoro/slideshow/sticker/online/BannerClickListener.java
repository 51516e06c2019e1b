/*
 * Turns a tap on a banner page into a tap on its group. The page's position is looked up in the
 * adapter's bannerPositions, since banners and groups are not in the same order.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;

/** A tapped banner page, told to the listener as its group's place in the groups. */
class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // The listener is read at tap time, not when the page was built, so a listener set
            // later still receives the tap.
            adapter.listener.onGroupClick(adapter.bannerPositions.get(position));
        }
    }
}
