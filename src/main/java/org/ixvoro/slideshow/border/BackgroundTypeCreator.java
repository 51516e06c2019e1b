/*
 * Rebuilds a BackgroundType from a parcel by reading the ordinal int that the enum's writeToParcel
 * stored and indexing values() with it; newArray supplies typed arrays.
 */
package org.ixvoro.slideshow.border;

import android.os.Parcel;
import android.os.Parcelable;

final class BackgroundTypeCreator implements Parcelable.Creator<WBBorderRes.BackgroundType> {

    @Override
    public WBBorderRes.BackgroundType createFromParcel(Parcel in) {
        // The ordinal maps to a constant only while the enum keeps the same constant order as when
        // the value was written.
        return WBBorderRes.BackgroundType.values()[in.readInt()];
    }

    @Override
    public WBBorderRes.BackgroundType[] newArray(int size) {
        return new WBBorderRes.BackgroundType[size];
    }
}
