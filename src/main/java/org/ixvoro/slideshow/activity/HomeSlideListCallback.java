/*
 * Receives the loaded slide list for HomeActivity. It shows the slide panel, appends the items to
 * the adapter's list and refreshes the adapter. It then records the first home item as
 * selectedVideo and loads the big home image into the bottom view.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.introtemplates.intromusic.intromaker.videomaker.R;

import java.util.List;

import org.ixvoro.slideshow.data.VideoSlideLoader;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

class HomeSlideListCallback implements VideoSlideLoader.OnLoadListener {
    final HomeActivity activity;

    HomeSlideListCallback(HomeActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(List<VideoSlideNetBean> list) {
        // A null or empty list leaves the panel, the list and the selection untouched.
        if (list != null && list.size() > 0) {
            this.activity.findViewById(R.id.home_slide_p).setVisibility(View.VISIBLE);
            // Items are appended, so a second load adds to the earlier items rather than replacing
            // them.
            this.activity.videoSlideList.addAll(list);
            this.activity.videoSlideAdapter.notifyDataSetChanged();
            // The filled list must not scroll the home screen down to it.
            this.activity.handler.post(new HomeScrollResetTask(this.activity));
            for (VideoSlideNetBean bean : list) {
                // Only the first item with isHome set is used, and the return ends the loop after
                // it. The image loaded is a fixed drawable, not one taken from the bean.
                if (bean.isHome()) {
                    this.activity.selectedVideo = bean;
                    Glide.with(this.activity).load(Integer.valueOf(R.drawable.home_slide_big_img)).apply(new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)))).into((ImageView) this.activity.findViewById(R.id.img_home_bottom));
                    return;
                }
            }
        }
    }

    public void error() {
    }
}
