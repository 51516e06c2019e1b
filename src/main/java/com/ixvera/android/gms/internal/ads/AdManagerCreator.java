/*
 * Declares the one binder call that asks a remote creator for a new ad manager and returns it as a
 * raw IBinder.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.ixvera.android.gms.dynamic.IObjectWrapper;

public interface AdManagerCreator extends IInterface {
   IBinder newAdManager(IObjectWrapper wrapper, AdSizeParcel adSize, String adUnitId, MediationAdapterCreator adapterCreator, int clientVersion, int adType);
}
