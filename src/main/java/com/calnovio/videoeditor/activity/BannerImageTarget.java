/*
 * Glide target that receives a loaded banner drawable and shows it in the selector activity's
 * content layout.
 */
package com.calnovio.videoeditor.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.ixvoro.slideshow.rec.RecBean;

class BannerImageTarget extends SimpleTarget<Drawable> {
    final TemplateMultiVideoSelectorActivity activity;
    final RecBean bean;

    BannerImageTarget(TemplateMultiVideoSelectorActivity activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // On a failed load only the base class runs, so no banner is added.
        super.onLoadFailed(drawable);
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        String event = "gallerybanner_" + this.bean.getName() + "_show";
        Log.e("RecTag", "banner_load_suc");
        // The icon is added only while the content layout has no children, so a repeated load
        // never adds the icon view a second time. The layout is made visible in the same step.
        if (this.activity.contentLayout.getChildCount() == 0) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.iconView.setImageDrawable(drawable);
            this.activity.contentLayout.addView(this.activity.iconView);
        }
    }
}
