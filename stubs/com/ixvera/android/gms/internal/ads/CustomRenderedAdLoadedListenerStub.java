package com.ixvera.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ads SDK's CustomRenderedAdLoadedListenerStub: only its converter is called, which gives the binder
 * back as an interface (null for null).
 */
public final class CustomRenderedAdLoadedListenerStub {
    private CustomRenderedAdLoadedListenerStub() {
    }

    /**
     * Unlike the SDK, skips queryLocalInterface, so even local binders get wrapped.
     */
    public static IInterface asCustomRenderedAdLoadedListener(IBinder binder) {
        return binder == null ? null : () -> binder;
    }
}
