/*
 * Receives the unified-native-ad-loaded callback: subclasses implement onUnifiedNativeAdLoaded,
 * and dispatchTransaction decodes transaction 1 into the ad. asOnUnifiedNativeAdLoadedListener
 * picks the local listener when the binder resolves to one. Otherwise it picks an
 * OnUnifiedNativeAdLoadedListenerProxy.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnUnifiedNativeAdLoadedListenerStub extends RemoteStub implements OnUnifiedNativeAdLoadedListener {
    public OnUnifiedNativeAdLoadedListenerStub() {
        super("com.ixvera.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    /**
     * A null binder returns null. A binder without a matching local interface is wrapped in a
     * proxy.
     */
    public static OnUnifiedNativeAdLoadedListener asOnUnifiedNativeAdLoadedListener(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        if (queryLocalInterface instanceof OnUnifiedNativeAdLoadedListener) {
            return (OnUnifiedNativeAdLoadedListener) queryLocalInterface;
        }
        return new OnUnifiedNativeAdLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Any code other than 1 returns false, and neither parcel is read or written.
        if (i != 1) {
            return false;
        }
        IBinder iBinder = parcel.readStrongBinder();
        IUnifiedNativeAd unifiedNativeAd;
        // A null binder gives a null ad. Otherwise the ad is the local IUnifiedNativeAd, or an
        // UnifiedNativeAdProxy wrapping the binder when the object lives in another process.
        if (iBinder == null) {
            unifiedNativeAd = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
            unifiedNativeAd = queryLocalInterface instanceof IUnifiedNativeAd ? (IUnifiedNativeAd) queryLocalInterface : new UnifiedNativeAdProxy(iBinder);
        }
        onUnifiedNativeAdLoaded(unifiedNativeAd);
        // The no-exception marker follows a normal return of the callback, and the reply carries
        // no value after it.
        parcel2.writeNoException();
        return true;
    }
}
