package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvera.firebase.auth.EmailAuthCredential;

/**
 * Stand-in for the auth SDK's obfuscated sign-in request with an e-mail link credential.
 */
public final class zzbw implements Parcelable {
    private final EmailAuthCredential credential;

    public zzbw(EmailAuthCredential credential) {
        this.credential = credential;
    }

    public final EmailAuthCredential zzct() {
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
