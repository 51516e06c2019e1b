/*
 * Opens a gallery banner's target with a view intent when the banner is clicked, so whichever
 * installed app handles that URI takes over.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class BannerClickListener implements  View.OnClickListener {
    final CollagePhototSelectActivity activity;
    final RecBean bean;

    BannerClickListener(CollagePhototSelectActivity activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String event = "gallerybanner_" + this.bean.getName() + "_click";
        try {
            // The target string is parsed as-is into the intent data; if no app can handle it, the
            // catch below turns the click into a no-op.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.bean.getTarget())));
        } catch (ActivityNotFoundException e) {
            // No installed app can open the target; ignore the click.
        }
    }

}
