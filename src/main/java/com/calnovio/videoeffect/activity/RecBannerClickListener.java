/*
 * Opens the target of a recommendation banner with an ACTION_VIEW intent when it is tapped.
 */
package com.calnovio.videoeffect.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class RecBannerClickListener implements View.OnClickListener {
    final VideoSelectorActivity2 activity;
    final RecBean bean;

    public void onClick(View view) {
        String event = "gallerybanner_" + this.bean.getName() + "_click";
        // The target string is parsed as a URI and given to whichever app can view it.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.bean.getTarget()));
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open the target; ignore the click.
        }
    }

    RecBannerClickListener(VideoSelectorActivity2 activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
}
