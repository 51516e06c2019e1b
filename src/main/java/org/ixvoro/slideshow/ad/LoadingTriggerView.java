/*
 * A FrameLayout that inflates layout_trigger_loading and plays the loading_ad GIF, center-cropped,
 * in its iv_load image view through Glide.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;

public class LoadingTriggerView extends FrameLayout {
    ImageView image;

    public LoadingTriggerView(Context context) {
        super(context);
        setupView(context);
    }

    public void loadImage(Context context) {
        // Cancels Glide's request for image and clears the view, which stops the GIF; it starts no
        // new load.
        Glide.with(context).clear(image);
    }

    void setupView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_trigger_loading, this);
        image = findViewById(R.id.iv_load);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        RequestManager requestManager = Glide.with(context);
        // Default options go on this context's RequestManager, so centerCrop applies to the GIF
        // request below and to later requests made through that manager.
        requestManager.applyDefaultRequestOptions(requestOptions);
        requestManager.asGif().load(R.drawable.loading_ad).into(image);

    }


}
