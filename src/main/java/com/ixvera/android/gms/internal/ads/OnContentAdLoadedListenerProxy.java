/*
 * Sends the content-ad-loaded callback from the client side. It packs the ad's binder into a
 * parcel and makes transaction 1 on the remote listener.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnContentAdLoadedListenerProxy extends RemoteProxy implements OnContentAdLoadedListener {
    /**
     * This descriptor string is the same one OnContentAdLoadedListenerStub passes to its
     * superclass, so both ends name the same interface.
     */
    OnContentAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.ixvera.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    /**
     * Transaction code 1 is the only code OnContentAdLoadedListenerStub dispatches. It routes that
     * code to onContentAdLoaded, which reads back the single interface written here.
     */
    @Override
    public final void onContentAdLoaded(INativeContentAd iNativeContentAd) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        // The ad goes into the parcel after the header from obtainAndWriteInterfaceToken, and
        // ParcelUtil.writeInterface writes it as a binder.
        ParcelUtil.writeInterface(obtainAndWriteInterfaceToken, iNativeContentAd);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }
}
