/*
 * Parcelable creator for WBBorderRes: reading goes through WBBorderRes's Parcel constructor, and
 * newArray returns an empty array of the requested size.
 */
package org.ixvoro.slideshow.border;

import android.os.Parcel;
import android.os.Parcelable;

class WBBorderResCreator implements Parcelable.Creator<WBBorderRes> {
    @Override
    public WBBorderRes createFromParcel(Parcel in) {
        return new WBBorderRes(in);
    }

    @Override
    public WBBorderRes[] newArray(int size) {
        return new WBBorderRes[size];
    }
}
