/*
 * Receives the publisher-ad-view-loaded callback: subclasses implement onPublisherAdViewLoaded,
 * and dispatchTransaction decodes transaction 1 into two arguments.
 * asOnPublisherAdViewLoadedListener turns a raw binder into a listener. It uses the local object
 * when the binder resolves to one, and otherwise an OnPublisherAdViewLoadedListenerProxy.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixvera.android.gms.dynamic.IObjectWrapper;

public abstract class OnPublisherAdViewLoadedListenerStub extends RemoteStub implements OnPublisherAdViewLoadedListener {
    public OnPublisherAdViewLoadedListenerStub() {
        super("com.ixvera.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    /**
     * Null gives null. A binder that does not resolve locally to this type is wrapped in a proxy
     * that sends calls as transactions.
     */
    public static OnPublisherAdViewLoadedListener asOnPublisherAdViewLoadedListener(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        if (queryLocalInterface instanceof OnPublisherAdViewLoadedListener) {
            return (OnPublisherAdViewLoadedListener) queryLocalInterface;
        }
        return new OnPublisherAdViewLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only code 1 is known here. Other codes return false.
        if (i != 1) {
            return false;
        }
        // Java evaluates arguments left to right, so the first binder goes to
        // AdManagerStub.asAdManager and the second to IObjectWrapper.Stub.asInterface. This
        // matches the order in which the proxy wrote them.
        onPublisherAdViewLoaded(AdManagerStub.asAdManager(parcel.readStrongBinder()), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
        parcel2.writeNoException();
        return true;
    }
}
