/*
 * Receives the banner image that Glide loads for a recommendation. When loading succeeds, it shows
 * the banner container and places the banner view, with that image, inside it.
 */
package com.calnovio.videoeffect.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class RecBannerTarget extends com.bumptech.glide.request.target.SimpleTarget<Drawable> {
    final RecBean bean;
    final VideoSelectorActivity2 activity;

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        String event = "gallerybanner_" + this.bean.getName() + "_show";
        Log.e("RecTag", "banner_load_suc");
        // The view is added only while the container is empty, so a second successful load does
        // not add the same view twice.
        if (activity.bannerContainer.getChildCount() == 0) {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.bannerView.setImageDrawable(resource);
            activity.bannerContainer.addView(activity.bannerView);
        }

    }

    RecBannerTarget(VideoSelectorActivity2 activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
}
