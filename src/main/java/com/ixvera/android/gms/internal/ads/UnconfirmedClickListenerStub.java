/*
 * Receives unconfirmed-click callbacks by mapping transaction 1 to onUnconfirmedClickReceived and
 * transaction 2 to onUnconfirmedClickCancelled. Both write a reply that holds only the
 * no-exception marker.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class UnconfirmedClickListenerStub extends RemoteStub implements UnconfirmedClickListener {
    public UnconfirmedClickListenerStub() {
        super("com.ixvera.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 reads the string argument. Code 2 takes no arguments. Any other code returns
        // false before the reply is touched.
        if (i == 1) {
            onUnconfirmedClickReceived(parcel.readString());
        } else if (i != 2) {
            return false;
        } else {
            onUnconfirmedClickCancelled();
        }
        // Both handled codes reach this line only after their callback returns normally.
        parcel2.writeNoException();
        return true;
    }
}
