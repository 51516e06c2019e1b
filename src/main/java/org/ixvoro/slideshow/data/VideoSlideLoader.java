package org.ixvoro.slideshow.data;

import java.util.List;

import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

/**
 * The video-slide template list. No template server is known to the app, so only its listener
 * is here.
 */
public class VideoSlideLoader {

    public interface OnLoadListener {
        void onLoaded(List<VideoSlideNetBean> list);

        void error();
    }
}
