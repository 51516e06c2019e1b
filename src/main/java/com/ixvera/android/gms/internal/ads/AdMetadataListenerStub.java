/*
 * Receiving side of the metadata listener. asAdMetadataListener resolves a binder to a local
 * implementation or to a proxy, and dispatchTransaction sends code 1 to the subclass's
 * onAdMetadataChanged.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdMetadataListenerStub extends RemoteStub implements AdMetadataListener {
   public AdMetadataListenerStub() {
      super("com.ixvera.android.gms.ads.internal.client.IAdMetadataListener");
   }

   /**
    * A null binder gives null, a binder from this process is returned as itself, and any other
    * binder is wrapped in a proxy.
    */
   public static AdMetadataListener asAdMetadataListener(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.ixvera.android.gms.ads.internal.client.IAdMetadataListener");
         return localInterface instanceof AdMetadataListener?(AdMetadataListener)localInterface:new AdMetadataListenerProxy(binder);
      }
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      // Only code 1 exists. Any other code returns false without writing to the reply.
      if(code == 1) {
         this.onAdMetadataChanged();
         reply.writeNoException();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
