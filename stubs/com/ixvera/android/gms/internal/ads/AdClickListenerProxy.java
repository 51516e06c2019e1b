package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of AdClickListener: it wraps a remote binder.
 */
public final class AdClickListenerProxy extends RemoteProxy implements AdClickListener {
    AdClickListenerProxy(IBinder binder) {
        super(binder, "com.ixvera.android.gms.ads.internal.client.IAdClickListener");
    }
}
