/*
 * Fragment-side callback for the config download. An error shows a long "Please check your
 * network" toast and leaves the progress bar as it is. Success hides the progress bar and reruns
 * loadGroups, which reads StickerData again.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;

/**
 * 线上贴图库
 */
class NetworkErrorListener implements LibStickersActivity.Callback {
	/**
	 * 贴图商店
	 */
	final LibStickersFragment fragment;

	/**
	 * 线上贴图库
	 * @param fragment 贴图商店
	 */
	NetworkErrorListener(LibStickersFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onError() {
		ToastUtils.show(fragment.context, "Please check your network", Toast.LENGTH_LONG);
	}


	@Override
	public void onSuccess() {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadGroups();
	}
}
