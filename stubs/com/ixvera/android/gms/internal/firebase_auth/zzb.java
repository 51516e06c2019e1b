package com.ixvera.android.gms.internal.firebase_auth;

import com.ixvera.android.gms.internal.ads.RemoteStub;

/**
 * Stand-in for the auth SDK's obfuscated binder stub base, the same work as the ads SDK's
 * RemoteStub: each call goes to dispatchTransaction.
 */
public abstract class zzb extends RemoteStub {
    protected zzb(String descriptor) {
        super(descriptor);
    }
}
