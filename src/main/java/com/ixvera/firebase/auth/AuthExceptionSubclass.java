/*
 * Final exception type that passes an error code and message unchanged to FirebaseAuthException.
 */
package com.ixvera.firebase.auth;

public final class AuthExceptionSubclass extends com.ixvera.firebase.auth.FirebaseAuthException {

    public AuthExceptionSubclass(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
