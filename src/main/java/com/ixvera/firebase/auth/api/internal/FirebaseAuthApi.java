/*
 * Defines the single static Api descriptor for the internal auth client, built from its own client
 * key and FirebaseAuthClientBuilder.
 */
package com.ixvera.firebase.auth.api.internal;

import android.content.Context;

import com.ixvera.android.gms.common.api.Api;

public final class FirebaseAuthApi {
    private static final Api.ClientKey<FirebaseAuthClient> CLIENT_KEY;
    private static final Api.AbstractClientBuilder<FirebaseAuthClient, FirebaseAuthOptions> CLIENT_BUILDER;
    public static final Api<FirebaseAuthOptions> API;
    
    /**
     * Every call builds a new AuthGoogleApi, and nothing is cached here.
     */
    public static AuthGoogleApi<FirebaseAuthOptions> createClient(Context context, FirebaseAuthOptions firebaseAuthOptions) {
        return new AuthGoogleApi<>(context, API, firebaseAuthOptions, new com.ixvera.firebase.FirebaseExceptionMapper());
    }
    
    static {
        // Key and builder are assigned before API because the Api constructor receives both;
        // reversing the order would pass nulls.
        CLIENT_KEY = new Api.ClientKey<>();
        CLIENT_BUILDER = new FirebaseAuthClientBuilder();
        API = new Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", CLIENT_BUILDER, CLIENT_KEY);
    }
}
