/*
 * Builds the connected client for the auth Api: GoogleApi hands it the looper, settings, options
 * and connection listeners, and it wraps them in a FirebaseAuthClientImpl.
 */
package com.ixvera.firebase.auth.api.internal;

import android.content.Context;
import android.os.Looper;

import com.ixvera.android.gms.common.api.Api;
import com.ixvera.android.gms.common.api.GoogleApiClient;
import com.ixvera.android.gms.common.internal.ClientSettings;

final class FirebaseAuthClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The builder is raw, so options arrive as Object; anything other than FirebaseAuthOptions
        // fails this cast with ClassCastException.
        FirebaseAuthOptions firebaseAuthOptions = (FirebaseAuthOptions) options;
        return new FirebaseAuthClientImpl(context, looper, clientSettings, firebaseAuthOptions, connectionCallbacks, connectionFailedListener);
    }
    
    FirebaseAuthClientBuilder() {}
}
