/*
 * Feeds a two-column staggered grid of sticker groups. Adapter position 0 is a full-width header
 * holding the banner pager, and each later position p shows groups[p - 1]. Group cells load an
 * icon with Glide and show the capitalised name. They also show an action label chosen from the
 * group's online status, VIP flag and unlock state, and they route clicks through
 * GroupClickListener. The header builds a BannerPagerAdapter from the same groups list, so both
 * click paths reach the shared OnGroupClickListener with a group index.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvoro.slideshow.sticker.StickerHelper;
import org.ixvoro.slideshow.sticker.scrollviewPager.CircleIndicator;
import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * 线上贴图库分组布局适配器
 */
public class LibStickersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IStickerOnline {

    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 分组
     */
    List<GroupRes> groups;
    /**
     * Read once in the constructor; BannerViewHolder uses it to size the banner container.
     */
    private int screenWidth = 0;

    /**
     * 线上贴图库分组布局适配器
     *
     * @param context 上下文环境
     * @param groups  分组
     */
    public LibStickersAdapter(Context context, List<GroupRes> groups) {
        this.context = context;
        this.groups = groups;

        screenWidth = ScreenUtil.getScreenWidth(this.context);
    }

    @Override
    public int getItemCount() {
        // The header row exists only when there is at least one group: 5 groups give 6 items,
        // while a null or empty list gives 0 items and so no banner.
        if (groups != null && groups.size() > 0) {
            return groups.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets view type 0, the banner header; every other position gets type 1, a
        // group cell.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.view_material_lib_header, parent, false);
            // Inflating against the parent lets the layout manager supply its own LayoutParams
            // type, which this cast requires. setFullSpan makes the header stretch across both
            // columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
                if (view != null) {
                    view.setLayoutParams(layoutParams);
                }
            }
            return new BannerViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.view_item_lib_stickers, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Group cells get position - 1 to skip the header, so adapter position 3 binds groups[2];
        // the banner is rebuilt on every bind, including each notifyDataSetChanged.
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind(position - 1);

        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).setupBanner();
        }
    }

    /**
     * 分组点击事件
     */
    OnGroupClickListener listener = null;

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives an index into groups; both grid cells and banner pages report through this
     * interface.
     */
    public interface OnGroupClickListener {
        void onGroupClick(int index);
    }

    /**
     * 线上贴图库分组布局适配器
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * 所属适配器
         */
        final LibStickersAdapter outer = LibStickersAdapter.this;
        /**
         * 显示图片
         */
        private ImageView image;
        /**
         * 显示名称
         */
        private TextView name;
        /**
         * 动作文字,可以是Free,Down,Apply或价格
         */
        private TextView actionName;
        /**
         * vip,锁的图片
         */
        private View coinImage;

        /**
         * 线上贴图库分组布局适配器
         *
         * @param itemView 布局
         */
        public GroupViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            actionName = (TextView) itemView.findViewById(R.id.iv_action_name);
            coinImage = itemView.findViewById(R.id.coin_img);
        }


        /**
         * 显示分组
         *
         * @param index 分组位置
         */
        public void bind(final int index) {
            // An index past the end of groups returns early, and the recycled cell keeps whatever
            // it showed before.
            if (index >= groups.size()) {
                return;
            }
            final GroupRes group = groups.get(index);

            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
            options.fitCenter();
            options.error(R.drawable.stickers_liblist_item_icon_default);

            requestBuilder.load(group.getImageUrl());
            requestBuilder.into(image);

            String name_str = group.getGroup_name();
            // The name must not be empty, because substring(0, 1) needs at least one character;
            // "shop" is shown as "Shop".
            name.setText(name_str.substring(0, 1).toUpperCase() + name_str.substring(1));

            // Reset on every bind because holders are recycled; only a locked VIP group turns the
            // coin icon back on.
            coinImage.setVisibility(View.GONE);

            // Status 0 chooses between a price, "Down" and "Free", and status 2 shows "Apply"; any
            // other status leaves actionName unchanged.
            if (group.getOnline_status() == 0) {

                if (group.isVip()) {
                    if (!StickerHelper.isUnlocked(context, group)) {
                        coinImage.setVisibility(View.VISIBLE);
                        // A locked VIP group shows its VIP value as the label, so a value of 30
                        // displays "30" next to the coin icon.
                        actionName.setText(String.valueOf(group.getVipValue()) + "");
                    } else {
                        actionName.setText("Down");
                    }

                } else {
                    actionName.setText("Free");
                }

            } else if (group.getOnline_status() == 2) {
                actionName.setText("Apply");
            }

            // A new listener on each bind captures this bind's group and index.
            itemView.setOnClickListener(new GroupClickListener(this, group, index));

        }

    }

    /**
     * Banner布局适配器
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * 所属适配器
         */
        final LibStickersAdapter outer = LibStickersAdapter.this;
        /**
         * 布局
         */
        private FrameLayout bannerContainer;
        /**
         * 切换图像
         */
        private ViewPager pager;
        /**
         * BannerPager适配器
         */
        BannerPagerAdapter adapter;
        /**
         * 圆点指示
         */
        CircleIndicator indicator;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerContainer = (FrameLayout) itemView.findViewById(R.id.fl_banner);
            pager = (ViewPager) itemView.findViewById(R.id.vp_banner);


            int screenWith = screenWidth - ScreenUtil.dpToPx(context, 32.0F);
            // Uses the same 328:184 ratio and 32 dp inset as the pages BannerPagerAdapter builds,
            // so a 984 px wide page fits a 552 px high container.
            bannerContainer.getLayoutParams().height = screenWith * 184 / 328;

            indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);

        }

        public void setupBanner() {
            // A fresh BannerPagerAdapter, with new views and a new banner filter, is built on
            // every call and starts at page 0.
            adapter = new BannerPagerAdapter(context, groups);
            adapter.setPageClickListener(new BannerPageClickListener(this));
            pager.setAdapter(adapter);
            pager.setCurrentItem(0);
            // Keeps up to three pages on each side of the current page attached.
            pager.setOffscreenPageLimit(3);

            // The indicator takes the page count in a one-element array; two banner groups give
            // {2}.
            int[] group_pagerscount = new int[1];
            group_pagerscount[0] = adapter.getCount();
            indicator.setGroup_pagerscount(group_pagerscount);
            indicator.setViewPager(pager);

            pager.setPageTransformer(true, new BannerPageTransformer(this));
        }
    }


    /**
     * Pairs the event name with the given group name in a one-entry map.
     */
    public void trackEvent(String s, String tabName) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put(s, tabName);
    }


    @Override
    public void isa() {

    }


    @Override
    public void isb() {

    }


    @Override
    public void isc() {

    }


    @Override
    public void isoa() {

    }


    @Override
    public void isob() {

    }


    @Override
    public void isoc() {

    }
}
