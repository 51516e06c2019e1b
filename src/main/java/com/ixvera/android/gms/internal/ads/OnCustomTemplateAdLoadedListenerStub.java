/*
 * Receives the custom-template-ad-loaded callback: subclasses implement onCustomTemplateAdLoaded,
 * and dispatchTransaction decodes transaction 1 into the ad. asOnCustomTemplateAdLoadedListener
 * returns the local listener when the binder's queryLocalInterface gives one. Otherwise it returns
 * an OnCustomTemplateAdLoadedListenerProxy.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomTemplateAdLoadedListenerStub extends RemoteStub implements OnCustomTemplateAdLoadedListener {
    public OnCustomTemplateAdLoadedListenerStub() {
        super("com.ixvera.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    /**
     * A null binder returns null. Any binder without a matching local interface is wrapped in a
     * proxy.
     */
    public static OnCustomTemplateAdLoadedListener asOnCustomTemplateAdLoadedListener(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        if (queryLocalInterface instanceof OnCustomTemplateAdLoadedListener) {
            return (OnCustomTemplateAdLoadedListener) queryLocalInterface;
        }
        return new OnCustomTemplateAdLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Unknown codes return false without touching either parcel.
        if (i != 1) {
            return false;
        }
        IBinder iBinder = parcel.readStrongBinder();
        INativeCustomTemplateAd customTemplateAd;
        // A null binder means a null ad. Otherwise the ad is the in-process object, if present, or
        // a NativeCustomTemplateAdProxy around the binder.
        if (iBinder == null) {
            customTemplateAd = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            customTemplateAd = queryLocalInterface instanceof INativeCustomTemplateAd ? (INativeCustomTemplateAd) queryLocalInterface : new NativeCustomTemplateAdProxy(iBinder);
        }
        onCustomTemplateAdLoaded(customTemplateAd);
        // The reply gets the no-exception marker only after the callback returns, and no value
        // follows it because the callback returns nothing.
        parcel2.writeNoException();
        return true;
    }
}
