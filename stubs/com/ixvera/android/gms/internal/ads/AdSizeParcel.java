package com.ixvera.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's AdSizeParcel, an ad size sent over the binder. No ad service runs here, so it
 * carries no fields.
 */
public final class AdSizeParcel implements Parcelable {
    public static final Creator<AdSizeParcel> CREATOR = new Creator<AdSizeParcel>() {
        @Override
        public AdSizeParcel createFromParcel(Parcel in) {
            // Reads no bytes, while the SDK's creator reads the width, height and other fields.
            return new AdSizeParcel();
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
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
