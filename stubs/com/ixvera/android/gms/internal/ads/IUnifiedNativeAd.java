/*
 * Its methods declare no RemoteException, unlike the SDK's binder interface.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Stand-in for the ads SDK's unified native ad interface, with the calls that UnifiedNativeAdStub
 * dispatches.
 */
public interface IUnifiedNativeAd extends IInterface {
    String getHeadline();

    List getImages();

    String getBody();

    IInterface getIconWrapper();

    String getCallToAction();

    String getAdvertiser();

    double getStarRating();

    String getStore();

    String getPrice();

    IInterface getVideoController();

    String getMediationAdapterClassName();

    void destroy();

    IInterface getMediaContentWrapper();

    void performClick(Bundle bundle);

    boolean recordImpression(Bundle bundle);

    void reportTouchEvent(Bundle bundle);

    IInterface getMediaViewWrapper();

    IInterface getAdChoicesWrapper();

    Bundle getExtras();

    void setUnconfirmedClickListener(UnconfirmedClickListener listener);

    void cancelUnconfirmedClick();
}
