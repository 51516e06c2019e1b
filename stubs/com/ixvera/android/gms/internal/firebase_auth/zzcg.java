package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated response zzcg, which the auth service sends back. No
 * auth service runs here, so it carries no fields.
 */
public final class zzcg implements Parcelable {
    public static final Creator<zzcg> CREATOR = new Creator<zzcg>() {
        @Override
        public zzcg createFromParcel(Parcel in) {
            return new zzcg();
        }

        @Override
        public zzcg[] newArray(int size) {
            return new zzcg[size];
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
