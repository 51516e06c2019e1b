/*
 * Builds FirebaseAuthOptions from an API key; a null or empty key is rejected here and again by
 * the options constructor.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.internal.Preconditions;

public final class FirebaseAuthOptionsBuilder {
    private String apiKey;
    
    public final FirebaseAuthOptions build() {
        return new FirebaseAuthOptions(this.apiKey);
    }
    
    public FirebaseAuthOptionsBuilder(String apiKey) {
        Preconditions.checkNotEmpty(apiKey);
        this.apiKey = apiKey;
    }
}
