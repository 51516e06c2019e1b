package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvera.firebase.auth.PhoneAuthCredential;

/**
 * Stand-in for the auth SDK's obfuscated sign-in request with a phone credential and a tenant.
 */
public final class zzby implements Parcelable {
    private final PhoneAuthCredential credential;
    private final String tenantId;

    public zzby(PhoneAuthCredential credential, String tenantId) {
        this.credential = credential;
        this.tenantId = tenantId;
    }

    public final PhoneAuthCredential zzcp() {
        return credential;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zzc.zza(out, credential);
        out.writeString(tenantId);
    }
}
