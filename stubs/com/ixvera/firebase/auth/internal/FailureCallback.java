package com.ixvera.firebase.auth.internal;

import com.ixvera.android.gms.common.api.Status;

/**
 * Stand-in for the auth SDK's callback of a failed auth call.
 */
public interface FailureCallback {
    void onFailure(Status status);
}
