package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated response zzcz, which the auth service sends back. No
 * auth service runs here, so it carries no fields.
 */
public final class zzcz implements Parcelable {
    public static final Creator<zzcz> CREATOR = new Creator<zzcz>() {
        @Override
        public zzcz createFromParcel(Parcel in) {
            return new zzcz();
        }

        @Override
        public zzcz[] newArray(int size) {
            return new zzcz[size];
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
