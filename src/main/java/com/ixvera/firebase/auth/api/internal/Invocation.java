package com.ixvera.firebase.auth.api.internal;

import com.ixvera.firebase.auth.PhoneVerificationCallbacks;

/**
 * A deferred call on a PhoneVerificationCallbacks target, which InvocationRunner supplies.
 */
interface Invocation {
    void invoke(PhoneVerificationCallbacks client, Object... params);
}
