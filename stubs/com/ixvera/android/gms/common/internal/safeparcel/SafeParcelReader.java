/*
 * The SDK packs a field's id and short lengths into one header int, and validateObjectHeader there
 * checks a fixed object id; this layout has neither.
 */
package com.ixvera.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the SDK's safe-parcel reader, for the layout that SafeParcelWriter writes. A field
 * header is the field's id; the field's length follows it.
 */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /** Reads the object's length and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel in) {
        int size = in.readInt();
        return in.dataPosition() + size;
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header;
    }

    public static String createString(Parcel in, int header) {
        return in.readInt() == 0 ? null : in.readString();
    }

    public static <T extends Parcelable> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    public static boolean readBoolean(Parcel in, int header) {
        in.readInt();
        return in.readInt() != 0;
    }

    public static void skipUnknownField(Parcel in, int header) {
        int size = in.readInt();
        in.setDataPosition(in.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
