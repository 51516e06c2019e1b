/*
 * Declares the callback that reports a loaded publisher ad view, together with an IObjectWrapper,
 * across a Binder boundary.
 */
package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.ixvera.android.gms.dynamic.IObjectWrapper;

public interface OnPublisherAdViewLoadedListener extends IInterface {
    void onPublisherAdViewLoaded(IPublisherAdView iPublisherAdView, IObjectWrapper iObjectWrapper) throws RemoteException;
}
