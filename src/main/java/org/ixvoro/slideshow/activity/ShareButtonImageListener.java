/*
 * Glide listener for the share button image that never takes over Glide's handling. Both callbacks
 * return false, so Glide continues as usual.
 */
package org.ixvoro.slideshow.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ShareButtonImageListener implements RequestListener<Drawable> {

    final ShareActivity activity;
    ShareButtonImageListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, including any error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        String event = "sharebutton_"+ activity.recommendBean.getName() +"_show";
        // Returning false lets Glide deliver the drawable to its target as usual.
        return false;
    }
}
