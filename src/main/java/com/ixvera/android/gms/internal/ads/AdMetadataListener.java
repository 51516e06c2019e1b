/*
 * Callback interface with one notification, taking no arguments, that ad metadata has changed.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdMetadataListener extends IInterface {
   void onAdMetadataChanged() throws RemoteException;
}
