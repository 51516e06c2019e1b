package com.ixvera.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's AdManagerOptionsParcel, the options of an ad manager sent over the binder. No ad service runs here, so it
 * carries no fields.
 */
public final class AdManagerOptionsParcel implements Parcelable {
    public static final Creator<AdManagerOptionsParcel> CREATOR = new Creator<AdManagerOptionsParcel>() {
        @Override
        public AdManagerOptionsParcel createFromParcel(Parcel in) {
            return new AdManagerOptionsParcel();
        }

        @Override
        public AdManagerOptionsParcel[] newArray(int size) {
            return new AdManagerOptionsParcel[size];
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
