package com.ixvera.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the SDK's check of the services app. No services app runs here, so it always
 * answers SERVICE_MISSING (1).
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return 1;
    }
}
