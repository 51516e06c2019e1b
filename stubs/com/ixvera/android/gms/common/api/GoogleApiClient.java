package com.ixvera.android.gms.common.api;

/**
 * Stand-in for the SDK's service connection; only its two listener types are named here.
 */
public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
