package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of INativeCustomTemplateAd: it wraps a remote binder.
 */
public final class NativeCustomTemplateAdProxy extends RemoteProxy implements INativeCustomTemplateAd {
    NativeCustomTemplateAdProxy(IBinder binder) {
        super(binder, "com.ixvera.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
