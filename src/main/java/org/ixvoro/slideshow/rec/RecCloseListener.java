/*
 * A click goes through RecDetailActvity.onBackPressed, so the close button acts just as the back
 * key does.
 */
package org.ixvoro.slideshow.rec;

import android.view.View;

/**
 * 关闭按钮监听
 */
class RecCloseListener implements View.OnClickListener {

    final RecDetailActvity activity;

    RecCloseListener(RecDetailActvity recDetailActvity) {
        activity = recDetailActvity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
