/*
 * Receives the content-ad-loaded callback: subclasses implement onContentAdLoaded, and
 * dispatchTransaction unpacks incoming transaction 1 and forwards the ad to it.
 * asOnContentAdLoadedListener turns a raw binder into a listener. It returns the local object when
 * the binder's queryLocalInterface yields one, and otherwise wraps the binder in
 * OnContentAdLoadedListenerProxy.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnContentAdLoadedListenerStub extends RemoteStub implements OnContentAdLoadedListener {
    public OnContentAdLoadedListenerStub() {
        super("com.ixvera.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    /**
     * A null binder gives null. A binder without a matching local interface is wrapped in a proxy,
     * so calls on the result become transactions.
     */
    public static OnContentAdLoadedListener asOnContentAdLoadedListener(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        if (queryLocalInterface instanceof OnContentAdLoadedListener) {
            return (OnContentAdLoadedListener) queryLocalInterface;
        }
        return new OnContentAdLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Only code 1 is handled. Any other code returns false and writes nothing to the reply.
        if (i == 1) {
            IBinder iBinder = parcel.readStrongBinder();
            INativeContentAd nativeContentAd;
            // A null binder in the parcel becomes a null ad, which is passed to the callback as
            // is.
            if (iBinder == null) {
                nativeContentAd = null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.ixvera.android.gms.ads.internal.formats.client.INativeContentAd");
                // The ad binder gets the same local-or-proxy choice as
                // asOnContentAdLoadedListener, keyed on the ad's own descriptor.
                nativeContentAd = queryLocalInterface instanceof INativeContentAd ? (INativeContentAd) queryLocalInterface : new NativeContentAdProxy(iBinder);
            }
            onContentAdLoaded(nativeContentAd);
            // The no-exception marker is written only after the callback returns. If the callback
            // throws, this line is not reached.
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
