/*
 * Loaded-ad callback that requestAd attaches to the loader, holding the AdmobNaitveDownloadAd that
 * created it.
 */
package org.ixvoro.slideshow.ad;

import com.ixvera.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AdmobNaitveDownloadAd host;

    NativeAdLoadedListener(AdmobNaitveDownloadAd host) {
        this.host = host;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
    }
}
