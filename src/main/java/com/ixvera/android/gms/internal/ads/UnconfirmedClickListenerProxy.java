/*
 * Sends the unconfirmed-click callbacks from the client side. The received callback uses
 * transaction 1 and carries a string. The cancelled callback uses transaction 2 and carries only
 * the header.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UnconfirmedClickListenerProxy extends RemoteProxy implements UnconfirmedClickListener {
    /**
     * The descriptor is the same one UnconfirmedClickListenerStub uses.
     */
    UnconfirmedClickListenerProxy(IBinder iBinder) {
        super(iBinder, "com.ixvera.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    public final void onUnconfirmedClickCancelled() throws RemoteException {
        // Cancellation sends no arguments, so the parcel from obtainAndWriteInterfaceToken is
        // transacted as it comes.
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onUnconfirmedClickReceived(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        // A null string is written as null, and readString on the stub side gives it back as null.
        obtainAndWriteInterfaceToken.writeString(str);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }
}
