/*
 * Runnable that shows a toast on HomeActivity telling the user the chosen audio is invalid and
 * must be picked again.
 */
package org.ixvoro.slideshow.activity;

import com.calnovio.common.util.ToastUtils;

class HomeInvalidAudioToast implements Runnable {
    final HomeActivity activity;

    HomeInvalidAudioToast(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ToastUtils.show(this.activity, "Select audio is inValid!!! please reselect!", 1);
    }
}
