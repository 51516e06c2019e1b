/*
 * Loads the video-slide template list through ConfigLoader under CONFIG_SETTING and parses the
 * text with fastjson into VideoSlideNetBean objects. The listener gets either the list or error(),
 * for a load failure as well as for text that can't be parsed.
 */
package org.ixvoro.slideshow.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

import org.ixvoro.slideshow.sticker.online.ConfigLoader;
import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

/**
 * The video-slide template list: a JSON array of templates (name, icon, image, des, photoCount,
 * dataPath, assets, home), fetched as the sticker store's config is, from the setting
 * "slide.config", a system property such as http://127.0.0.1:8080/videoslide/list.
 */
public class VideoSlideLoader {

    public static final String CONFIG_SETTING = "slide.config";

    public interface OnLoadListener {
        void onLoaded(List<VideoSlideNetBean> list);

        void error();
    }

    public static void load(Context context, final OnLoadListener listener) {
        ConfigLoader.get(context).load(CONFIG_SETTING, new ConfigLoader.Callback() {
            @Override
            public void onSuccess(String data) {
                List<VideoSlideNetBean> list;
                try {
                    // fastjson reports malformed JSON with a RuntimeException subtype, which is
                    // turned into error() instead of escaping the callback.
                    list = JSON.parseArray(data, VideoSlideNetBean.class);
                } catch (RuntimeException e) {
                    listener.error();
                    return;
                }
                // Called outside the try, so an exception thrown by the listener is never mistaken
                // for a parse error.
                listener.onLoaded(list);
            }

            @Override
            public void onFailure(IOException e) {
                listener.error();
            }
        });
    }
}
