/*
 * Declares the callback that delivers a loaded unified native ad to a receiver across a Binder
 * boundary.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnUnifiedNativeAdLoadedListener extends IInterface {
    void onUnifiedNativeAdLoaded(IUnifiedNativeAd iUnifiedNativeAd) throws RemoteException;
}
