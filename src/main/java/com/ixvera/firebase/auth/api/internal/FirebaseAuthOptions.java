/*
 * Options for the auth Api holding only an API key, which must be non-empty at construction.
 * Equality and hash code use only that key, so two instances with the same key count as the same
 * options. clone() builds a fresh instance through the builder, rerunning the key check.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Api;
import com.ixvera.android.gms.common.internal.Objects;
import com.ixvera.android.gms.common.internal.Preconditions;

public final class FirebaseAuthOptions extends AuthOptionsBase implements Api.ApiOptions.HasOptions {
    private final String apiKey;
    
    public final String getApiKey() {
        return this.apiKey;
    }
    
    @Override
    public final Object clone() {
        // The copy starts with the inherited resolved flag at its default false.
        return new FirebaseAuthOptionsBuilder(apiKey).build();
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FirebaseAuthOptions)) {
            return false;
        }
        FirebaseAuthOptions firebaseAuthOptions = (FirebaseAuthOptions)obj;
        return Objects.equal(this.apiKey, firebaseAuthOptions.apiKey);
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(this.apiKey);
    }
    
    FirebaseAuthOptions(String apiKey) {
        Preconditions.checkNotEmpty(apiKey, "A valid API key must be provided");
        this.apiKey = apiKey;
    }
}
