/*
 * Config download callback that updates no UI. On success it clears the stored sticker state
 * through StickerManager, saves the raw config under "config"/"stickerconfig" and calls
 * StickerData.get. A failure is ignored.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;

import java.io.IOException;

import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * 贴图配置回调
 */
final class StickerConfigCallback implements ConfigLoader.Callback {
    /**
     * 上下文环境
     */
    final Context context;

    /**
     * 贴图配置回调
     *
     * @param context 上下文环境
     */
    StickerConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String content) {
        // Clearing comes first, so the new config text is saved only after the old state has been
        // removed.
        StickerManager.clear(context);

        PreferenceUtil.save(context, "config", "stickerconfig", content);

        StickerData.get(context);
    }

    @Override
    public void onFailure(IOException e) {
    }
}
