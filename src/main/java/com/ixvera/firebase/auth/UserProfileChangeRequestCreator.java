/*
 * Parcelable.Creator that rebuilds a UserProfileChangeRequest by reading tagged fields 2 to 5 from
 * a parcel and passing them to its constructor in id order.
 */
package com.ixvera.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvera.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserProfileChangeRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean booleanField5 = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean booleanField4 = false;
        String stringField3 = null;
        String stringField2 = null;
        // Fields are read by id, not by position, so their order in the parcel does not matter.
        // Any id other than 2 to 5 is skipped, and a field that is absent keeps its default of
        // null or false.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    booleanField4 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    booleanField5 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserProfileChangeRequest(stringField2, stringField3, booleanField4, booleanField5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserProfileChangeRequest[i];
    }
}
