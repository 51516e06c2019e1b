/*
 * Click listener that shows SlideShowActivity's rewarded ad if it has loaded, then dismisses the
 * award dialog if there is one.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

class SlideShowAdDismissClickListener implements View.OnClickListener {
    final SlideShowActivity activity;

    SlideShowAdDismissClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (SlideShowActivity.getRewardedAd(this.activity).isLoaded()) {
            SlideShowActivity.getRewardedAd(this.activity).show();
        }
        // The dialog is dismissed whether or not the ad was shown.
        if (this.activity.awardDialog != null) {
            this.activity.awardDialog.dismiss();
        }
    }
}
