package com.ixvera.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ads SDK's proxy of a unified native ad. No ad service runs here, so nothing is
 * sent: the ad has no assets, records no impression and takes no clicks.
 */
public final class UnifiedNativeAdProxy extends RemoteProxy implements IUnifiedNativeAd {
    UnifiedNativeAdProxy(IBinder binder) {
        super(binder, "com.ixvera.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }

    public String getHeadline() { return null; }

    public List getImages() { return Collections.emptyList(); }

    public String getBody() { return null; }

    public IInterface getIconWrapper() { return null; }

    public String getCallToAction() { return null; }

    public String getAdvertiser() { return null; }

    public double getStarRating() { return 0; }

    public String getStore() { return null; }

    public String getPrice() { return null; }

    public IInterface getVideoController() { return null; }

    public String getMediationAdapterClassName() { return null; }

    public void destroy() {}

    public IInterface getMediaContentWrapper() { return null; }

    public void performClick(Bundle bundle) {}

    public boolean recordImpression(Bundle bundle) { return false; }

    public void reportTouchEvent(Bundle bundle) {}

    public IInterface getMediaViewWrapper() { return null; }

    public IInterface getAdChoicesWrapper() { return null; }

    public Bundle getExtras() { return null; }

    /**
     * The listener is dropped, so cancelUnconfirmedClick has nothing to cancel; the SDK's proxy
     * sends both calls over the binder.
     */
    public void setUnconfirmedClickListener(UnconfirmedClickListener listener) {}

    public void cancelUnconfirmedClick() {}
}
