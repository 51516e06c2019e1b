package com.ixvera.android.gms.dynamite;

import android.content.Context;

/**
 * Stand-in for the SDK's loader of modules shipped in the services app. No module is here, so
 * both versions are 0.
 */
public final class DynamiteModule {
    private DynamiteModule() {
    }

    /**
     * Ignores both arguments, unlike the SDK's lookup.
     */
    public static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }

    public static int getRemoteVersion(Context context, String moduleId) {
        return 0;
    }
}
