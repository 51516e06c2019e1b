package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of CorrelationIdProvider: it wraps a remote binder.
 */
public final class CorrelationIdProviderProxy extends RemoteProxy implements CorrelationIdProvider {
    CorrelationIdProviderProxy(IBinder binder) {
        super(binder, "com.ixvera.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
