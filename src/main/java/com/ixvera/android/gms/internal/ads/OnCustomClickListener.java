/*
 * Declares the callback that reports a click on a custom template ad, with a string naming what
 * was clicked.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCustomClickListener extends IInterface {
    void onCustomClick(INativeCustomTemplateAd iNativeCustomTemplateAd, String str) throws RemoteException;
}
