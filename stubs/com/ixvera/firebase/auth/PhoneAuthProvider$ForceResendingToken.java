package com.ixvera.firebase.auth;

/**
 * Stand-in for the auth SDK's token that lets a verification code be sent again. The files import
 * it as a top-level class whose name holds a '$'.
 */
public class PhoneAuthProvider$ForceResendingToken {
    public static PhoneAuthProvider$ForceResendingToken create() {
        return new PhoneAuthProvider$ForceResendingToken();
    }
}
