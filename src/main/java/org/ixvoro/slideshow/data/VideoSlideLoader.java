package org.ixvoro.slideshow.data;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.ixvoro.slideshow.videoslide.bean.VideoSlideNetBean;

/**
 * The video-slide template list: a JSON array of templates (name, icon, image, des, photoCount,
 * dataPath, assets, home), fetched on a worker thread from the setting "slide.config", a system
 * property such as http://127.0.0.1:8080/videoslide/list; the listener hears on the main thread.
 */
public class VideoSlideLoader {

    public static final String CONFIG_SETTING = "slide.config";

    public interface OnLoadListener {
        void onLoaded(List<VideoSlideNetBean> list);

        void error();
    }

    public static void load(final OnLoadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = System.getProperty(CONFIG_SETTING);
                try {
                    if (address == null || address.length() == 0) {
                        throw new IOException("No address set in " + CONFIG_SETTING);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = new URL(address).openStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    final List<VideoSlideNetBean> list = JSON.parseArray(out.toString("UTF-8"), VideoSlideNetBean.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded(list);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.error();
                        }
                    });
                }
            }
        }).start();
    }
}
