/*
 * Sends the unified-native-ad-loaded callback from the client side by writing the ad's binder and
 * making transaction 1 on the remote listener.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnUnifiedNativeAdLoadedListenerProxy extends RemoteProxy implements OnUnifiedNativeAdLoadedListener {
    /**
     * The descriptor matches the one OnUnifiedNativeAdLoadedListenerStub registers, which lets
     * asOnUnifiedNativeAdLoadedListener find a local object for this binder.
     */
    OnUnifiedNativeAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.ixvera.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    /**
     * Code 1 is the code the stub routes to onUnifiedNativeAdLoaded. The stub reads back the one
     * binder written here, so both sides must change together.
     */
    @Override
    public final void onUnifiedNativeAdLoaded(IUnifiedNativeAd iUnifiedNativeAd) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtil.writeInterface(obtainAndWriteInterfaceToken, iUnifiedNativeAd);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }
}
