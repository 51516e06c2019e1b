/*
 * Delivers the stored phone credential to onVerificationCompleted when run; the varargs params are
 * ignored.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.firebase.auth.PhoneAuthCredential;
import com.ixvera.firebase.auth.PhoneVerificationCallbacks;

final class CredentialInvocation implements Invocation {
    private final PhoneAuthCredential credential;
    
    @Override
    public final void invoke(PhoneVerificationCallbacks client, Object... params) {
        client.onVerificationCompleted(credential);
    }
    
    CredentialInvocation(OperationCallbacks callbacks, PhoneAuthCredential credential) {
        super();
        this.credential = credential;
    }
}
