package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's InAppPurchaseListenerStub: only its converter is called, which gives the binder
 * back as an interface (null for null).
 */
public final class InAppPurchaseListenerStub {
    private InAppPurchaseListenerStub() {
    }

    /**
     * Unlike the SDK, skips queryLocalInterface, so even local binders get wrapped.
     */
    public static IInterface asInAppPurchaseListener(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
