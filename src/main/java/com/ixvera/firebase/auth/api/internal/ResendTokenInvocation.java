/*
 * Calls onCodeSent with the stored string and a new ForceResendingToken from create().
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.firebase.auth.PhoneAuthProvider$ForceResendingToken;
import com.ixvera.firebase.auth.PhoneVerificationCallbacks;

final class ResendTokenInvocation implements Invocation {
    private final String token;
    
    @Override
    public final void invoke(PhoneVerificationCallbacks client, Object... params) {
        client.onCodeSent(token, PhoneAuthProvider$ForceResendingToken.create());
    }
    
    ResendTokenInvocation(OperationCallbacks callbacks, String token) {
        super();
        this.token = token;
    }
}
