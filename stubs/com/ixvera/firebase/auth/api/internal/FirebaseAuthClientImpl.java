package com.ixvera.firebase.auth.api.internal;

import android.content.Context;
import android.os.Looper;

import com.ixvera.android.gms.common.api.GoogleApiClient;
import com.ixvera.android.gms.common.api.Status;
import com.ixvera.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the auth SDK's client of the auth service. No auth service runs here: every call on
 * its service fails at once through the call's own callbacks, with status 1 (service missing).
 */
final class FirebaseAuthClientImpl implements FirebaseAuthClient {
    FirebaseAuthClientImpl(Context context, Looper looper, ClientSettings clientSettings, FirebaseAuthOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    @Override
    public AuthService getAuthService() {
        return (AuthService) Proxy.newProxyInstance(AuthService.class.getClassLoader(),
                new Class<?>[] {AuthService.class}, (proxy, method, args) -> {
                    if (args != null && args[args.length - 1] instanceof AuthCallbacks) {
                        ((AuthCallbacks) args[args.length - 1]).onStatus(new Status(1, "No auth service runs here"));
                    }
                    return null;
                });
    }
}
