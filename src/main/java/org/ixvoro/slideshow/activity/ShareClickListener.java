/*
 * Handles a click by calling ShareActivity.handleBackPressed.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleBackPressed();
    }
}
