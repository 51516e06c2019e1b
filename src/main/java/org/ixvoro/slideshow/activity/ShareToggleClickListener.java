/*
 * Click handler that posts ShareToggleTask to the delay handler so that play or pause runs there.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShareToggleClickListener implements View.OnClickListener {

    final ShareActivity activity;
    ShareToggleClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delayHandler.post(new ShareToggleTask(this));
    }
}
