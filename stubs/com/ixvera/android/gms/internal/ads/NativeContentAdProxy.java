package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of INativeContentAd: it wraps a remote binder.
 */
public final class NativeContentAdProxy extends RemoteProxy implements INativeContentAd {
    NativeContentAdProxy(IBinder binder) {
        super(binder, "com.ixvera.android.gms.ads.internal.formats.client.INativeContentAd");
    }
}
