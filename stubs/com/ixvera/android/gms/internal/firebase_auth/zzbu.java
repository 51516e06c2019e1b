/*
 * No CREATOR, so Android cannot recreate it from a parcel.
 */
package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated sign-in request with an e-mail, a password and a tenant.
 */
public final class zzbu implements Parcelable {
    private final String email;
    private final String password;
    private final String tenantId;

    public zzbu(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeString(password);
        out.writeString(tenantId);
    }
}
