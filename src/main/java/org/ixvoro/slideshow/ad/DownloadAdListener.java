/*
 * Listens for ad events on behalf of an AdmobNaitveDownloadAd and sets that card's loaded flag
 * when the ad arrives; every other event keeps AdListener's default behaviour.
 */
package org.ixvoro.slideshow.ad;

import com.ixvera.android.gms.ads.AdListener;

/**
 * Ad listener of the native ad card: a loaded ad marks the card as loaded.
 */
class DownloadAdListener extends AdListener {
    final AdmobNaitveDownloadAd host;

    DownloadAdListener(AdmobNaitveDownloadAd host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded() {
        host.loaded = true;
    }
}
