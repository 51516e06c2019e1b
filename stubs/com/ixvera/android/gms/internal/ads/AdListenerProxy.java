package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of AdListener: it wraps a remote binder.
 */
public final class AdListenerProxy extends RemoteProxy implements AdListener {
    AdListenerProxy(IBinder binder) {
        super(binder, "com.ixvera.android.gms.ads.internal.client.IAdListener");
    }
}
