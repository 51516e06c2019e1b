/*
 * Glide target that loads a recommended item's image into an image view it is given. The target is
 * not bound to a view, so the drawable has to be applied by hand.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.ixvoro.slideshow.rec.RecBean;

class ShareRecImageTarget extends SimpleTarget<Drawable> {

    final ShareActivity activity;
    final RecBean bean;
    final ImageView imageView;
    ShareRecImageTarget(ShareActivity activity, RecBean bean, ImageView imageView) {
        this.activity = activity;
        this.bean = bean;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        // Delegates to SimpleTarget, so a failed load leaves the image view untouched.
        super.onLoadFailed(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        String event = "sharenative_" + bean.getName() + "_show";
        // The image view is set here only after the load succeeds.
        imageView.setImageDrawable(resource);
    }
}
