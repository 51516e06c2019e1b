/*
 * Activity-side callback for loading the online sticker config. An error shows a long "Please
 * check your network" toast; success hides the progress bar and makes the activity load its
 * groups.
 */
package org.ixvoro.slideshow.sticker.online;

import android.view.View;
import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;

/**
 * 线上贴图库回调
 */
class LibActivityListener implements LibStickersActivity.Callback {
    /**
     * 生命周期
     */
    final LibStickersActivity activity;

    /**
     * 线上贴图库回调
     *
     * @param activity 生命周期
     */
    LibActivityListener(LibStickersActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError() {
        ToastUtils.show(activity, "Please check your network", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess() {
        activity.progressBar.setVisibility(View.GONE);
        activity.loadGroups();
    }
}
