/*
 * Receives the custom-click callback: subclasses implement onCustomClick, and dispatchTransaction
 * decodes transaction 1 into an ad and a string. asOnCustomClickListener gives a listener for a
 * raw binder. It returns the in-process object if there is one, and otherwise an
 * OnCustomClickListenerProxy that sends calls as transactions.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomClickListenerStub extends RemoteStub implements OnCustomClickListener {
    public OnCustomClickListenerStub() {
        super("com.ixvera.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    /**
     * Null in gives null out. A binder that does not resolve locally to this listener type is
     * wrapped in a proxy.
     */
    public static OnCustomClickListener asOnCustomClickListener(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        if (queryLocalInterface instanceof OnCustomClickListener) {
            return (OnCustomClickListener) queryLocalInterface;
        }
        return new OnCustomClickListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes other than 1 are left unhandled and return false before anything is read.
        if (i != 1) {
            return false;
        }
        IBinder iBinder = parcel.readStrongBinder();
        INativeCustomTemplateAd customTemplateAd;
        // A null binder becomes a null ad. A non-null one resolves to the local
        // INativeCustomTemplateAd, or to a NativeCustomTemplateAdProxy around the binder.
        if (iBinder == null) {
            customTemplateAd = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            customTemplateAd = queryLocalInterface instanceof INativeCustomTemplateAd ? (INativeCustomTemplateAd) queryLocalInterface : new NativeCustomTemplateAdProxy(iBinder);
        }
        // The string is read after the binder, matching the write order in
        // OnCustomClickListenerProxy.
        onCustomClick(customTemplateAd, parcel.readString());
        parcel2.writeNoException();
        return true;
    }
}
