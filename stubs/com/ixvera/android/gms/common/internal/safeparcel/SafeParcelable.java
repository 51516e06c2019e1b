package com.ixvera.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for the SDK's safe-parcel marker and the annotations that name a class's creator, its
 * fields with their ids, and the constructor that the creator calls.
 */
public interface SafeParcelable extends Parcelable {
    @interface Class {
        String creator();
    }

    @interface Field {
        int id();

        String getter() default "";
    }

    @interface Constructor {
    }

    @interface Param {
        int id();
    }
}
