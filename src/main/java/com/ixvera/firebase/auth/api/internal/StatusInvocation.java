/*
 * Turns the stored Status into an exception through AuthExceptionMapper.toException and delivers
 * it to onVerificationFailed.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Status;
import com.ixvera.firebase.auth.PhoneVerificationCallbacks;

final class StatusInvocation implements Invocation {
    private final Status status;
    
    @Override
    public final void invoke(PhoneVerificationCallbacks client, Object... params) {
        client.onVerificationFailed(AuthExceptionMapper.toException(status));
    }
    
    StatusInvocation(OperationCallbacks callbacks, Status status) {
        super();
        this.status = status;
    }
}
