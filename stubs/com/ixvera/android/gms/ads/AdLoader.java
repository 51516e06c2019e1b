package com.ixvera.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvera.android.gms.ads.formats.NativeAdOptions;
import com.ixvera.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the ads SDK's loader of native ads. No ad service runs here: an ad never loads, and
 * each load reports ERROR_CODE_NO_FILL to the ad listener on the main thread.
 */
public final class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public static final class Builder {
        private AdListener adListener;

        /**
         * Both arguments are dropped here, where the SDK's builder keeps the ad unit id that its
         * loads request ads for.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** The listener is kept by nothing: no native ad ever loads. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
