package com.ixvera.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.ixvera.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for the SDK's description of a service API: its name, the builder of its client and
 * the key of that client.
 */
public final class Api<O extends Api.ApiOptions> {
    /**
     * The name, builder and key are dropped here, where the SDK's Api keeps them.
     */
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }

    public static final class ClientKey<C extends AnyClient> {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
