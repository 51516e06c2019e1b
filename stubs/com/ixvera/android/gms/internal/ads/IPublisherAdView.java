/*
 * No method declares RemoteException, unlike the SDK's binder interface, so implementations cannot
 * throw it and callers need not catch it.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's ad manager interface, with the calls that AdManagerStub dispatches.
 */
public interface IPublisherAdView extends IInterface {
    IInterface getAdFrame();

    void destroy();

    boolean isReady();

    boolean loadAd(AdRequestParcel request);

    void pause();

    void resume();

    void setAdListener(AdListener listener);

    void setAppEventListener(AppEventListener listener);

    void showInterstitial();

    void stopLoading();

    void recordManualImpression();

    AdSizeParcel getAdSize();

    void setAdSize(AdSizeParcel adSize);

    void setInAppPurchaseListener(IInterface listener);

    void setPlayStorePurchaseParams(IInterface listener, String publicKey);

    String getMediationAdapterClassName();

    void setCustomRenderedAdLoadedListener(IInterface listener);

    void setAdClickListener(AdClickListener listener);

    void setCorrelationIdProvider(CorrelationIdProvider provider);

    void setManualImpressionsEnabled(boolean enabled);

    boolean isLoading();

    void setRewardedVideoAdListener(IInterface listener);

    void setUserId(String userId);

    IInterface getVideoController();

    void setVideoOptions(VideoOptionsParcel options);

    void setAdManagerOptions(AdManagerOptionsParcel options);

    String getAdUnitId();

    IInterface getAppEventListener();

    IInterface getAdListener();

    void setImmersiveMode(boolean immersive);

    String getLoadedAdapterClassName();

    void setAdMetadataListener(AdMetadataListener listener);

    Bundle getAdMetadata();
}
