/*
 * No CREATOR, so Android cannot recreate it from a parcel.
 */
package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated request zzau, sent to the auth service. Nothing here
 * builds one, so it carries no fields.
 */
public final class zzau implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
