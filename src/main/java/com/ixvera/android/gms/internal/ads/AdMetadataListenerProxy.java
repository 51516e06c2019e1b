/*
 * Sends onAdMetadataChanged across the binder as transaction 1, whose parcel carries only the
 * interface token and from which no return value is read.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

public final class AdMetadataListenerProxy extends RemoteProxy implements AdMetadataListener {
   AdMetadataListenerProxy(IBinder binder) {
      super(binder, "com.ixvera.android.gms.ads.internal.client.IAdMetadataListener");
   }

   @Override
   public final void onAdMetadataChanged() throws RemoteException {
      this.transactAndReadExceptionReturnVoid(1, this.obtainAndWriteInterfaceToken());
   }
}
