package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated response zzdg, which the auth service sends back. No
 * auth service runs here, so it carries no fields.
 */
public final class zzdg implements Parcelable {
    public static final Creator<zzdg> CREATOR = new Creator<zzdg>() {
        @Override
        public zzdg createFromParcel(Parcel in) {
            return new zzdg();
        }

        @Override
        public zzdg[] newArray(int size) {
            return new zzdg[size];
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
