/*
 * Declares the callback that delivers a loaded custom template ad to a receiver across a Binder
 * boundary.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCustomTemplateAdLoadedListener extends IInterface {
    void onCustomTemplateAdLoaded(INativeCustomTemplateAd iNativeCustomTemplateAd) throws RemoteException;
}
