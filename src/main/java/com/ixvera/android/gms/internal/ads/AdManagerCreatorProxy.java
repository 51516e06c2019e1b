/*
 * Client-side proxy that packs newAdManager into a parcel in a fixed order: token, wrapper, size,
 * unit id, adapter creator, version, then type. It sends the parcel as transaction 2 and returns
 * the binder read from the reply.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.ixvera.android.gms.dynamic.IObjectWrapper;

public final class AdManagerCreatorProxy extends RemoteProxy implements AdManagerCreator {
   AdManagerCreatorProxy(IBinder binder) {
      super(binder, "com.ixvera.android.gms.ads.internal.client.IAdManagerCreator");
   }

   @Override
   public final IBinder newAdManager(IObjectWrapper wrapper, AdSizeParcel adSize, String adUnitId, MediationAdapterCreator adapterCreator, int clientVersion, int adType) {
      Parcel data = this.obtainAndWriteInterfaceToken();
      ParcelUtil.writeStrongInterface(data, wrapper);
      ParcelUtil.writeParcelable(data, adSize);
      data.writeString(adUnitId);
      ParcelUtil.writeStrongInterface(data, adapterCreator);
      // A fixed client version is sent in place of the passed one.
      data.writeInt(12451000);
      data.writeInt(adType);
      Parcel reply = this.transactAndReadException(2, data);
      IBinder adManager = reply.readStrongBinder();
      // The reply is recycled only after the binder has been read from it; swapping these two
      // steps would read from a recycled parcel.
      reply.recycle();
      return adManager;
   }
}
