/*
 * Rebuilds a SpecialEffectRes from a Parcel through its Parcel constructor; newArray returns an
 * array of nulls of the given size.
 */
package org.ixvoro.slideshow.filter.effect;

import android.os.Parcel;
import android.os.Parcelable;

class SpecialEffectResCreator implements Parcelable.Creator<SpecialEffectRes> {
    @Override
    public SpecialEffectRes createFromParcel(Parcel in) {
        return new SpecialEffectRes(in);
    }

    @Override
    public SpecialEffectRes[] newArray(int size) {
        return new SpecialEffectRes[size];
    }
}
