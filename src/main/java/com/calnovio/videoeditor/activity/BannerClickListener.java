/*
 * Handles a tap on a recommendation banner by asking the system to open the banner's target with a
 * VIEW intent.
 */
package com.calnovio.videoeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class BannerClickListener implements View.OnClickListener {
    final TemplateMultiVideoSelectorActivity activity;
    final RecBean bean;

    BannerClickListener(TemplateMultiVideoSelectorActivity activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        String str = "gallerybanner_" + this.bean.getName() + "_click";
        try {
            // The target string is parsed as a URI. If no installed activity can handle it,
            // startActivity throws ActivityNotFoundException, which is caught below, so the tap
            // does nothing.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.bean.getTarget())));
        } catch (ActivityNotFoundException e) {
            // No installed app can open the target; ignore the click.
        }
    }
}
