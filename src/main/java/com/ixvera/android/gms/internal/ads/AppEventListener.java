/*
 * Callback interface through which an app event arrives as two strings, a name and an info.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppEventListener extends IInterface {
   void onAppEvent(String name, String info) throws RemoteException;
}
