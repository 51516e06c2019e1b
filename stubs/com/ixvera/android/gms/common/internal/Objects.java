package com.ixvera.android.gms.common.internal;

import java.util.Arrays;

/**
 * Stand-in for the SDK's null-safe equals and hash helpers.
 */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
