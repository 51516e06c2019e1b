package com.ixvera.firebase.auth;

/**
 * Stand-in for the auth SDK's callbacks of a phone number verification.
 */
public interface PhoneVerificationCallbacks {
    void onVerificationCompleted(PhoneAuthCredential credential);

    void onCodeSent(String verificationId, PhoneAuthProvider$ForceResendingToken token);

    void onVerificationFailed(Exception exception);

    void onVerificationId(String verificationId);
}
