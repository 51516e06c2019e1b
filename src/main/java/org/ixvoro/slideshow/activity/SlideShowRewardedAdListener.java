/*
 * Holds rewarded video ad callbacks for SlideShowActivity. Every callback is empty except the
 * left-application one, which only logs its name under the SlideShow tag.
 */
package org.ixvoro.slideshow.activity;

import android.util.Log;

class SlideShowRewardedAdListener {
    final SlideShowActivity activity;

    SlideShowRewardedAdListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    public void onRewardedVideoAdLoaded() {
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdClosed() {
    }

    public void onRewarded() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewardedVideoAdLeftApplication() {
        Log.i("SlideShow", "onRewardedVideoAdLeftApplication");
    }

    /**
     * The load error code is ignored.
     */
    public void onRewardedVideoAdFailedToLoad(int i) {
    }
}
