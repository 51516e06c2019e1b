package com.ixvera.android.gms.internal.firebase_auth;

import com.ixvera.android.gms.common.Feature;

/**
 * Stand-in for the auth SDK's obfuscated holder of the feature that its calls ask for.
 */
public final class zze {
    public static final Feature zzf = new Feature();

    private zze() {
    }
}
