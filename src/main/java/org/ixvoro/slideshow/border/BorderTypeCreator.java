/*
 * Rebuilds a WBBorderRes.BorderType from a Parcel by reading one int and using it as an index into
 * values(), so the writer must have written the constant's ordinal.
 */
package org.ixvoro.slideshow.border;

import android.os.Parcel;
import android.os.Parcelable;

class BorderTypeCreator implements Parcelable.Creator<WBBorderRes.BorderType> {
    @Override
    public WBBorderRes.BorderType createFromParcel(Parcel in) {
        return WBBorderRes.BorderType.values()[in.readInt()];
    }

    @Override
    public WBBorderRes.BorderType[] newArray(int size) {
        return new WBBorderRes.BorderType[size];
    }
}
