package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Status;
import com.ixvera.firebase.auth.AuthCredential;
import com.ixvera.firebase.auth.FirebaseAuthException;

/**
 * Stand-in for the auth SDK's mapping of a failed Status to the exception that fails a task.
 */
final class AuthExceptionMapper {
    private AuthExceptionMapper() {
    }

    static FirebaseAuthException toException(Status status) {
        return new FirebaseAuthException(String.valueOf(status.getStatusCode()), status.getStatusMessage());
    }

    static FirebaseAuthException toCredentialException(Status status, AuthCredential credential, String tenantId) {
        return toException(status);
    }
}
