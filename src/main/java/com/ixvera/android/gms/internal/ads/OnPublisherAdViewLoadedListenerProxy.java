/*
 * Sends the publisher-ad-view-loaded callback from the client side. It writes the ad view and then
 * the object wrapper as binders, and makes transaction 1 on the remote listener.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixvera.android.gms.dynamic.IObjectWrapper;

public final class OnPublisherAdViewLoadedListenerProxy extends RemoteProxy implements OnPublisherAdViewLoadedListener {
    /**
     * The descriptor is the same one OnPublisherAdViewLoadedListenerStub uses, so both ends refer
     * to one interface.
     */
    OnPublisherAdViewLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.ixvera.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    /**
     * The two interfaces must stay in this order. The stub reads the first binder for the ad view
     * and the second for the wrapper, so swapping them would hand each argument the wrong binder.
     */
    @Override
    public final void onPublisherAdViewLoaded(IPublisherAdView iPublisherAdView, IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        ParcelUtil.writeInterface(obtainAndWriteInterfaceToken, iPublisherAdView);
        ParcelUtil.writeInterface(obtainAndWriteInterfaceToken, iObjectWrapper);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }
}
