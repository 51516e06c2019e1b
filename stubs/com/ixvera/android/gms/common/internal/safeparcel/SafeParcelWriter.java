/*
 * The SDK's writer marks a separate length in a header's high 16 bits and puts a fixed object id
 * before each object's length; this one writes neither.
 */
package com.ixvera.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the SDK's safe-parcel writer. An object is its byte length followed by its fields;
 * a field is its id, its byte length and its value. A null value is left out, or with writeNull
 * written with length 0. SafeParcelReader reads the same layout.
 */
public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Returns the position where the object's fields start. */
    public static int beginObjectHeader(Parcel out) {
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void finishObjectHeader(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    private static int beginField(Parcel out, int id) {
        out.writeInt(id);
        return beginObjectHeader(out);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = beginField(out, id);
            if (value != null) {
                out.writeString(value);
            }
            finishObjectHeader(out, start);
        }
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (value != null || writeNull) {
            int start = beginField(out, id);
            if (value != null) {
                value.writeToParcel(out, flags);
            }
            finishObjectHeader(out, start);
        }
    }
}
