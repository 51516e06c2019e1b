/*
 * Receiving side of the app event listener. asAppEventListener picks the local implementation or a
 * proxy for a binder, and code 1 unpacks two strings into onAppEvent.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppEventListenerStub extends RemoteStub implements AppEventListener {
   public AppEventListenerStub() {
      super("com.ixvera.android.gms.ads.internal.client.IAppEventListener");
   }

   public static AppEventListener asAppEventListener(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.IAppEventListener");
         return localInterface instanceof AppEventListener?(AppEventListener)localInterface:new AppEventListenerProxy(binder);
      }
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      if(code == 1) {
         // Arguments are evaluated left to right, so the first readString is the name and the
         // second is the info, the same order in which the proxy writes them.
         this.onAppEvent(data.readString(), data.readString());
         reply.writeNoException();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
