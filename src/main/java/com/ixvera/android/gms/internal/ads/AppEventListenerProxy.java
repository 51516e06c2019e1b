/*
 * Proxy that sends onAppEvent as transaction 1, writing the name and then the info after the
 * interface token. The stub reads the two strings back in that same order.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppEventListenerProxy extends RemoteProxy implements AppEventListener {
   AppEventListenerProxy(IBinder binder) {
      super(binder, "com.ixvera.android.gms.ads.internal.client.IAppEventListener");
   }

   @Override
   public final void onAppEvent(String name, String info) throws RemoteException {
      Parcel data = this.obtainAndWriteInterfaceToken();
      data.writeString(name);
      data.writeString(info);
      this.transactAndReadExceptionReturnVoid(1, data);
   }
}
