/*
 * When run, shows the "Select audio is inValid" toast, using the stored MusicSelectActivity as its
 * context; it holds no other state.
 */
package org.ixvoro.mediautils.activity;

import com.calnovio.common.util.ToastUtils;

class InvalidAudioToastRunnable implements Runnable {
    final MusicSelectActivity activity;

    InvalidAudioToastRunnable(final MusicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.show(activity, "Select audio is inValid!!! please reselect!", 1);
    }
}
