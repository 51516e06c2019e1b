/*
 * Sends the custom-template-ad-loaded callback from the client side by writing the ad's binder and
 * making transaction 1 on the remote listener.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnCustomTemplateAdLoadedListenerProxy extends RemoteProxy implements OnCustomTemplateAdLoadedListener {
    OnCustomTemplateAdLoadedListenerProxy(IBinder iBinder) {
        // The descriptor matches the one OnCustomTemplateAdLoadedListenerStub registers, so both
        // ends name the same interface.
        super(iBinder, "com.ixvera.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    /**
     * Code 1 is the only code the stub handles, and it reads exactly one interface after the
     * header. Adding fields here means adding matching reads there, in the same order.
     */
    @Override
    public final void onCustomTemplateAdLoaded(INativeCustomTemplateAd iNativeCustomTemplateAd) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtil.writeInterface(obtainAndWriteInterfaceToken, iNativeCustomTemplateAd);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }
}
