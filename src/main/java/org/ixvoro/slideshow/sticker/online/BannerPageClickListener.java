/*
 * Passes a tap on a banner page on to the outer adapter's group click listener, first recording a
 * "stickers_banner_click" event with that group's name; when no listener is set the tap does
 * nothing.
 */
package org.ixvoro.slideshow.sticker.online;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

/**
 * Banner页面点击回调
 */
class BannerPageClickListener implements LibStickersAdapter.OnGroupClickListener {
    /**
     * 线上贴图库分组布局适配器
     */
    final LibStickersAdapter.BannerViewHolder holder;

    /**
     * Banner页面点击回调
     *
     * @param holder 线上贴图库分组布局适配器
     */
    BannerPageClickListener(LibStickersAdapter.BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGroupClick(int index) {
        if (holder.outer.listener != null) {
            // The index is looked up in the outer adapter's full groups list, so it must be a
            // valid position in that list.
            holder.outer.trackEvent("stickers_banner_click", holder.outer.groups.get(index).getGroup_name());
            holder.outer.listener.onGroupClick(index);
        }
    }
}
