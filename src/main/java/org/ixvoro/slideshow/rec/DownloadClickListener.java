/*
 * Handles the detail screen's download button by opening the recommendation's target URI with an
 * ACTION_VIEW intent, then closing the screen.
 */
package org.ixvoro.slideshow.rec;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 下载按钮监听
 */
class DownloadClickListener implements View.OnClickListener {

    final RecDetailActvity activity;

    DownloadClickListener(RecDetailActvity recDetailActvity) {
        activity = recDetailActvity;
    }

    @Override
    public void onClick(View v) {
        String trackEvent = activity.fromSource + "_" + activity.recBean.getName() + "_download";
        // 打开推荐的目标地址
        try {
            // If the target URI cannot be parsed into something an app handles, the resulting
            // ActivityNotFoundException is swallowed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.recBean.getTarget())));
        } catch (ActivityNotFoundException e) {
            // No installed app can open the target; ignore the click.
        }
        // Runs even when no app opened the target, so the detail screen always closes on click.
        activity.onBackPressed();
    }
}
