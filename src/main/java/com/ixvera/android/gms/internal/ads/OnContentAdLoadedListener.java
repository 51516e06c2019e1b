/*
 * Declares the callback through which a loaded native content ad is handed to a receiver across a
 * Binder boundary.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnContentAdLoadedListener extends IInterface {
    void onContentAdLoaded(INativeContentAd nativeContentAd) throws RemoteException;
}
