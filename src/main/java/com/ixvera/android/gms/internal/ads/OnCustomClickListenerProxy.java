/*
 * Sends the custom-click callback from the client side. It writes the ad's binder and then the
 * string, and makes transaction 1 on the remote listener.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnCustomClickListenerProxy extends RemoteProxy implements OnCustomClickListener {
    OnCustomClickListenerProxy(IBinder iBinder) {
        // This is the same descriptor that OnCustomClickListenerStub uses, so both ends agree on
        // the interface.
        super(iBinder, "com.ixvera.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    /**
     * The order of the writes matters: OnCustomClickListenerStub reads the binder first and then
     * the string. Swapping them would misread both values.
     */
    @Override
    public final void onCustomClick(INativeCustomTemplateAd iNativeCustomTemplateAd, String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtil.writeInterface(obtainAndWriteInterfaceToken, iNativeCustomTemplateAd);
        // The string follows the interface in the parcel. A null string is written as null, and
        // readString on the other side gives it back as null.
        obtainAndWriteInterfaceToken.writeString(str);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }
}
