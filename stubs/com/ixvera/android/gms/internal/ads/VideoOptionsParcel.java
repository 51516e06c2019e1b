package com.ixvera.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's VideoOptionsParcel, the video options of an ad sent over the binder. No ad service runs here, so it
 * carries no fields.
 */
public final class VideoOptionsParcel implements Parcelable {
    public static final Creator<VideoOptionsParcel> CREATOR = new Creator<VideoOptionsParcel>() {
        @Override
        public VideoOptionsParcel createFromParcel(Parcel in) {
            // Reads no bytes, while the SDK's creator reads the video option fields.
            return new VideoOptionsParcel();
        }

        @Override
        public VideoOptionsParcel[] newArray(int size) {
            return new VideoOptionsParcel[size];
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
