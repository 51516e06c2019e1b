package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated response zzct, which the auth service sends back. No
 * auth service runs here, so it carries no fields.
 */
public final class zzct implements Parcelable {
    public static final Creator<zzct> CREATOR = new Creator<zzct>() {
        @Override
        public zzct createFromParcel(Parcel in) {
            return new zzct();
        }

        @Override
        public zzct[] newArray(int size) {
            return new zzct[size];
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
