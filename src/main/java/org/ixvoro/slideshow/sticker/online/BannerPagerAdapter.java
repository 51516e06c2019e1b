/*
 * Builds the pages of the scrolling sticker banner. The constructor picks every group whose
 * is_lib_banner flag is above zero and records its position in the groups list, then creates one
 * sized BannerView for each banner up front. The pager attaches and detaches these same prebuilt
 * views by page position. Each time a page is instantiated it loads that banner's image with Glide
 * and gets a new click listener. The views and banners lists are filled in the same loop order and
 * have the same length, so a page position indexes both.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.sticker.IStickerOnline;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * 滚动Banner的显示界面
 */
public class BannerPagerAdapter extends PagerAdapter implements IStickerOnline {

    /**
     * 上下文环境
     */
    Context context = null;
    /**
     * 分组
     */
    List<GroupRes> groups = null;
    /**
     * 布局
     */
    private List<BannerView> views = new ArrayList<BannerView>();

    /**
     * Banner在分组中的位置
     */
    List<Integer> bannerPositions = new ArrayList<Integer>();

    /**
     * 存储Banner实体类
     */
    private List<GroupRes> banners = new ArrayList<GroupRes>();

    /**
     * 滚动Banner的显示界面
     *
     * @param context 上下文环境
     * @param groups  分组
     */
    public BannerPagerAdapter(Context context, List<GroupRes> groups) {
        this.context = context;
        this.groups = groups;

        // Keeps group order, so if the flags are 0,1,0,1 then bannerPositions becomes [1,3] and
        // banners holds groups 1 and 3.
        for (int i = 0; i < groups.size(); i++) {
            GroupRes group = groups.get(i);
            if (group.getIs_lib_banner() > 0) {
                bannerPositions.add(i);
                banners.add(group);
            }
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);

        // Views are created only here, so getCount and instantiateItem work on lists fixed at
        // construction; later changes to groups show up only when a new adapter is built.
        for (int i = 0; i < banners.size(); i++) {
            ViewGroup.LayoutParams params;
            FrameLayout view = new BannerView(this.context);

            //这些是求出canvas的宽和高，再根据求出的宽度和高度定每个Banner的尺寸
            int canvasWidth = screenWidth - ScreenUtil.dpToPx(context, 32.0F);
            // Height keeps a 328:184 ratio to the width. With a 1080 px screen where 32 dp is 96
            // px, the width is 984 and the height is 984*184/328 = 552 px.
            int canvasHeight = canvasWidth * 184 / 328;

            //按测算出的Banner大小设置布局参数
            params = new ViewGroup.LayoutParams(canvasWidth, canvasHeight);
            view.setLayoutParams(params);


            views.add((BannerView) view);

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the prebuilt view for this position; instantiateItem returns that same view as
        // the key, so it is the one the pager attached.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is reused, so every instantiation reloads the image and replaces the click
        // listener for this page position.
        BannerView banner = views.get(position);
        container.addView(banner);
        banner.setData(banners.get(position).getBanner());
        banner.setOnClickListener(new BannerClickListener(this, position));
        return views.get(position);
    }

    /**
     * banner点击事件
     */
    LibStickersAdapter.OnGroupClickListener listener = null;

    public void setPageClickListener(LibStickersAdapter.OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Works because instantiateItem returns the page view itself as its key object.
        return (view == obj);
    }

    public class BannerView extends FrameLayout {
        private ImageView image;

        public BannerView(Context context) {
            super(context);
            initView();
        }

        void initView() {
            // Inflates with attachToRoot true, so the layout's views become children of this
            // BannerView; context is the outer adapter's field.
            LayoutInflater.from(context).inflate(R.layout.view_item_material_banner, this, true);
            image = (ImageView) findViewById(R.id.image_banner);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        /**
         * Starts a Glide bitmap request for the url, with options that ask for fit-center and then
         * center-crop and that use the default list icon when loading fails.
         */
        public void setData(String url) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
            options.fitCenter();
            options.error(R.drawable.stickers_liblist_item_icon_default);

            options.centerCrop();

            requestBuilder.load(url);
            requestBuilder.apply(options).into(image);
        }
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
