/*
 * Receives the banner image loaded by Glide and shows it in the photo selection screen's banner
 * container once it is ready.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.ixvoro.slideshow.rec.RecBean;

class BannerImageTarget extends SimpleTarget<Drawable> {
    final CollagePhototSelectActivity activity;
    final RecBean bean;

    BannerImageTarget(CollagePhototSelectActivity activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // A failed load adds nothing, so the container is left as it was.
        super.onLoadFailed(errorDrawable);
    }


    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        String event = "gallerybanner_" + this.bean.getName() + "_show";
        Log.e("RecTag", "banner_load_suc");
        // The empty-container check keeps iconView from being added twice when another load
        // succeeds, since adding a view that already has a parent throws.
        if (this.activity.container.getChildCount() == 0) {
            this.activity.container.setVisibility(View.VISIBLE);
            this.activity.iconView.setImageDrawable(resource);
            this.activity.container.addView(this.activity.iconView);
        }
    }
}
