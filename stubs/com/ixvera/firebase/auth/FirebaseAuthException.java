package com.ixvera.firebase.auth;

/**
 * Stand-in for the auth SDK's failure of a sign-in call, with its message; the error code
 * is not kept.
 */
public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String errorCode, String message) {
        super(message);
    }
}
