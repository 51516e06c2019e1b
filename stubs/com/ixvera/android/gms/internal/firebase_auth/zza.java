package com.ixvera.android.gms.internal.firebase_auth;

import android.os.IBinder;
import android.os.Parcel;

import com.ixvera.android.gms.internal.ads.RemoteProxy;

/**
 * Stand-in for the auth SDK's obfuscated binder proxy base, the same work as the ads SDK's
 * RemoteProxy: zza() starts a call's parcel, zza(code, parcel) sends it.
 */
public class zza extends RemoteProxy {
    protected zza(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel zza() {
        return obtainAndWriteInterfaceToken();
    }

    protected final void zza(int code, Parcel data) {
        transactAndReadExceptionReturnVoid(code, data);
    }
}
