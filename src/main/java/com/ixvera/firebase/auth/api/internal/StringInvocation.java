/*
 * Passes the stored string to the target's onVerificationId when run.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.firebase.auth.PhoneVerificationCallbacks;

final class StringInvocation implements Invocation {
    private final String value;
    
    @Override
    public final void invoke(PhoneVerificationCallbacks client, Object... params) {
        client.onVerificationId(value);
    }
    
    StringInvocation(OperationCallbacks callbacks, String value) {
        super();
        this.value = value;
    }
}
