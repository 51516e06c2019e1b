package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated response zzcj, which the auth service sends back. No
 * auth service runs here, so it carries no fields.
 */
public final class zzcj implements Parcelable {
    public static final Creator<zzcj> CREATOR = new Creator<zzcj>() {
        @Override
        public zzcj createFromParcel(Parcel in) {
            return new zzcj();
        }

        @Override
        public zzcj[] newArray(int size) {
            return new zzcj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
