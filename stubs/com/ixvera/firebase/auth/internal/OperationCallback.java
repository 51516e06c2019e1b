package com.ixvera.firebase.auth.internal;

import com.ixvera.android.gms.internal.firebase_auth.zzct;

/**
 * Stand-in for the auth SDK's callback of a successful sign-in, with the token response and the
 * user.
 */
public interface OperationCallback {
    void onSuccess(zzct tokenResponse, AuthUser user);
}
