/*
 * Click handler for one group cell in the sticker grid. If the adapter has a group click listener,
 * it records a "stickers_lib_click" event with the group's name and passes the group index on.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

/**
 * 贴图组点击回调
 */
class GroupClickListener implements View.OnClickListener {
    /**
     * 布局
     */
    final LibStickersAdapter.GroupViewHolder holder;
    final GroupRes group;
    /**
     * Index into the adapter's groups list, already one less than the adapter position because of
     * the banner header; adapter position 3 gives 2.
     */
    final int position;

    /**
     * 贴图组点击回调
     *
     * @param holder   布局
     * @param group    所显示的数据
     * @param position 位置
     */
    GroupClickListener(LibStickersAdapter.GroupViewHolder holder, GroupRes group, int position) {
        this.holder = holder;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.outer.listener != null) {
            holder.outer.trackEvent("stickers_lib_click", group.getGroup_name());
            holder.outer.listener.onGroupClick(position);
        }
    }
}
