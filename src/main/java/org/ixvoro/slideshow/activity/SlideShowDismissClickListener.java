/*
 * Click listener that dismisses SlideShowActivity's award dialog, if one exists, without showing
 * any ad.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class SlideShowDismissClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowDismissClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.awardDialog != null) {
            this.activity.awardDialog.dismiss();
        }
    }
}
