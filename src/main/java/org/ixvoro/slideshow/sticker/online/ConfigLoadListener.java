/*
 * Handles the result of a sticker config download for the store fragment. On success it records
 * the fetch time, stores the raw config text under "config"/"stickerconfig", reloads StickerData
 * and only then notifies the callback. On failure it only calls the callback's onError.
 */
package org.ixvoro.slideshow.sticker.online;

import java.io.IOException;

import org.ixvoro.slideshow.sticker.StickerData;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * 加载贴图配置回调
 */
class ConfigLoadListener implements ConfigLoader.Callback {
	/**
	 * 贴图商店
	 */
	final LibStickersFragment fragment;
	/**
	 * 回调
	 */
	final LibStickersActivity.Callback listener;

	/**
	 * 加载贴图配置回调
	 * @param fragment 贴图商店
	 * @param listener 回调
	 */
	ConfigLoadListener(LibStickersFragment fragment, LibStickersActivity.Callback listener) {
		this.fragment=fragment;
		this.listener=listener;
	}


	@Override
	public void onSuccess(String data) {
		LibStickersFragment.saveLastTime(fragment.context);
		PreferenceUtil.save(fragment.context, "config", "stickerconfig", data);
		// The save comes before the reload and the callback comes last, so the callback runs only
		// after StickerData has been reloaded.
		StickerData.get(fragment.context).reload();
		listener.onSuccess();
	}

	@Override
	public void onFailure(IOException e) {
		//读取配置文件失败
		listener.onError();
	}
}
