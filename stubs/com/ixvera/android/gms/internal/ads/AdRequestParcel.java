package com.ixvera.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's AdRequestParcel, an ad request sent over the binder. No ad service runs here, so it
 * carries no fields.
 */
public final class AdRequestParcel implements Parcelable {
    public static final Creator<AdRequestParcel> CREATOR = new Creator<AdRequestParcel>() {
        @Override
        public AdRequestParcel createFromParcel(Parcel in) {
            // Reads no bytes, while the SDK's creator reads the fields its writer wrote.
            return new AdRequestParcel();
        }

        @Override
        public AdRequestParcel[] newArray(int size) {
            return new AdRequestParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, where the SDK's parcel writes its fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
