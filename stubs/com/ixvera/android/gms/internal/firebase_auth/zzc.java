package com.ixvera.android.gms.internal.firebase_auth;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixvera.android.gms.internal.ads.ParcelUtil;

/**
 * Stand-in for the auth SDK's obfuscated parcel helpers, the same work as the ads SDK's
 * ParcelUtil.
 */
public final class zzc {
    private zzc() {
    }

    public static <T extends Parcelable> T zza(Parcel in, Parcelable.Creator<T> creator) {
        return ParcelUtil.readParcelable(in, creator);
    }

    public static void zza(Parcel out, Parcelable value) {
        ParcelUtil.writeParcelable(out, value);
    }

    public static void zza(Parcel out, IInterface value) {
        ParcelUtil.writeInterface(out, value);
    }
}
