/*
 * No CREATOR, so Android cannot recreate it from a parcel.
 */
package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated sign-in request with a web sign-in credential (zzdr).
 */
public final class zzbq implements Parcelable {
    private final zzdr credential;

    public zzbq(zzdr credential) {
        this.credential = credential;
    }

    public final zzdr zzco() {
        return credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zzc.zza(out, credential);
    }
}
