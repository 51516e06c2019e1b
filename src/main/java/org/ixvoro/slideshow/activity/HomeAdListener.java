/*
 * Listens to the home screen's interstitial ad. A closed ad starts loading a new one, and a loaded
 * ad makes the bottom image visible.
 */
package org.ixvoro.slideshow.activity;

import android.view.View;

import com.ixvera.android.gms.ads.AdListener;
import com.ixvera.android.gms.ads.AdRequest;

class HomeAdListener extends AdListener {

    final HomeActivity activity;
    HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Requests the next interstitial right away so that one is ready for the next time it is
        // shown.
        HomeActivity.getInterstitialAd(activity).loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.bottomImage.setVisibility(View.VISIBLE);
    }
}
