package com.ixvera.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's proxy of the ad manager. No ad service runs here, so nothing is sent:
 * an ad never loads or shows, the listeners are never called, and every getter answers empty.
 */
public final class AdManagerProxy extends RemoteProxy implements IPublisherAdView {
    AdManagerProxy(IBinder binder) {
        super(binder, "com.ixvera.android.gms.ads.internal.client.IAdManager");
    }

    public IInterface getAdFrame() { return null; }

    public void destroy() {}

    public boolean isReady() { return false; }

    /**
     * Returns false without sending the request, where the SDK's proxy returns the remote's
     * answer.
     */
    public boolean loadAd(AdRequestParcel request) { return false; }

    public void pause() {}

    public void resume() {}

    /**
     * The listener is dropped, neither sent nor kept, so getAdListener still gives null; the SDK's
     * proxy sends each of these calls to the binder.
     */
    public void setAdListener(AdListener listener) {}

    public void setAppEventListener(AppEventListener listener) {}

    public void showInterstitial() {}

    public void stopLoading() {}

    public void recordManualImpression() {}

    public AdSizeParcel getAdSize() { return null; }

    public void setAdSize(AdSizeParcel adSize) {}

    public void setInAppPurchaseListener(IInterface listener) {}

    public void setPlayStorePurchaseParams(IInterface listener, String publicKey) {}

    public String getMediationAdapterClassName() { return null; }

    public void setCustomRenderedAdLoadedListener(IInterface listener) {}

    public void setAdClickListener(AdClickListener listener) {}

    public void setCorrelationIdProvider(CorrelationIdProvider provider) {}

    public void setManualImpressionsEnabled(boolean enabled) {}

    public boolean isLoading() { return false; }

    public void setRewardedVideoAdListener(IInterface listener) {}

    public void setUserId(String userId) {}

    public IInterface getVideoController() { return null; }

    public void setVideoOptions(VideoOptionsParcel options) {}

    public void setAdManagerOptions(AdManagerOptionsParcel options) {}

    public String getAdUnitId() { return null; }

    public IInterface getAppEventListener() { return null; }

    public IInterface getAdListener() { return null; }

    public void setImmersiveMode(boolean immersive) {}

    public String getLoadedAdapterClassName() { return null; }

    public void setAdMetadataListener(AdMetadataListener listener) {}

    public Bundle getAdMetadata() { return null; }
}
