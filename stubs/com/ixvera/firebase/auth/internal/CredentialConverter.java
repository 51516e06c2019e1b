package com.ixvera.firebase.auth.internal;

import com.ixvera.firebase.auth.AuthCredential;
import com.ixvera.firebase.auth.DefaultOAuthCredential;
import com.ixvera.android.gms.internal.firebase_auth.zzdr;

/**
 * Stand-in for the auth SDK's conversion of a credential into a web sign-in credential. The only
 * credential that has one here is DefaultOAuthCredential; any other is refused.
 */
public final class CredentialConverter {
    private CredentialConverter() {
    }

    public static zzdr toWebSignInCredential(AuthCredential credential, String tenantId) {
        if (credential instanceof DefaultOAuthCredential) {
            return DefaultOAuthCredential.toWebSignInCredential((DefaultOAuthCredential) credential, tenantId);
        }
        throw new IllegalArgumentException("Unsupported credential type.");
    }
}
