/*
 * Activity-side counterpart of ConfigLoadListener. On success it records the fetch time, saves the
 * config text, reloads StickerData and then notifies the callback; on failure it reports an error.
 * Here the callback may be null, and then only the storage steps run on success and nothing
 * happens on failure.
 */
package org.ixvoro.slideshow.sticker.online;

import java.io.IOException;

import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * 初始化贴图配置回调
 */
class StickerConfigListener implements ConfigLoader.Callback {
    /**
     * 生命周期
     */
    final LibStickersActivity activity;
    /**
     * 回调
     */
    final LibStickersActivity.Callback listener;

    /**
     * 初始化贴图配置回调
     *
     * @param activity 生命周期
     * @param listener 回调
     */
    StickerConfigListener(LibStickersActivity activity, LibStickersActivity.Callback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        LibStickersActivity.saveLastTime(activity);
        PreferenceUtil.save(activity, "config", "stickerconfig", data);
        // The reload finishes before listener.onSuccess, so the callback runs against the newly
        // saved config.
        StickerData.get(activity).reload();

        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(IOException e) {
        //读取配置文件失败
        if (listener != null) {
            listener.onError();
        }
    }
}
