/*
 * Loads a picture from a URL into this view with Glide, showing one drawable while loading and the
 * same drawable if loading fails.
 */
package org.ixvoro.slideshow.gif.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * A material's picture, loaded from its link over a placeholder.
 */
public class MaterialItemImageView extends ImageView {

    public MaterialItemImageView(Context context) {
        super(context);
    }

    public MaterialItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cache: keep the picture on the disk for the next time.
     */
    public void loadImage(String url, boolean cache, int placeholderRes) {
        // With cache false, DiskCacheStrategy.NONE keeps this load out of Glide's disk cache for
        // both reading and writing.
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(placeholderRes)
                .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // Glide.with(getContext()) ties the request to that context's lifecycle.
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}
