/*
 * Declares two callbacks for an unconfirmed click: one that carries a string when the click is
 * received, and one with no arguments when it is cancelled.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface UnconfirmedClickListener extends IInterface {
    void onUnconfirmedClickCancelled() throws RemoteException;

    void onUnconfirmedClickReceived(String str) throws RemoteException;
}
