/*
 * Click handler for a recommended item on the share screen. It opens the item's target string as a
 * URI with a view intent.
 */
package org.ixvoro.slideshow.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.ixvoro.slideshow.rec.RecBean;

class ShareRecClickListener implements View.OnClickListener {

    final ShareActivity activity;
    final RecBean bean;
    ShareRecClickListener(ShareActivity activity, RecBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        String event = "sharenative_" + bean.getName() + "_click";

        // ACTION_VIEW lets the system choose an app for whatever scheme the parsed target uses.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getTarget()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open the target; ignore the click.
        }
    }
}
