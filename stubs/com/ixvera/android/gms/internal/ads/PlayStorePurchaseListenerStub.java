package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's PlayStorePurchaseListenerStub: only its converter is called, which gives the binder
 * back as an interface (null for null).
 */
public final class PlayStorePurchaseListenerStub {
    private PlayStorePurchaseListenerStub() {
    }

    /**
     * Unlike the SDK, skips queryLocalInterface, so even local binders get wrapped.
     */
    public static IInterface asPlayStorePurchaseListener(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
