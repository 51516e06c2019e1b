/*
 * Passes everything straight to GoogleApi, adding no behaviour of its own;
 * FirebaseAuthApi.createClient builds one per call with a FirebaseExceptionMapper as the status
 * mapper.
 */
package com.ixvera.firebase.auth.api.internal;

import android.content.Context;

import com.ixvera.android.gms.common.api.Api;
import com.ixvera.android.gms.common.api.GoogleApi;
import com.ixvera.android.gms.common.api.internal.StatusExceptionMapper;

public final class AuthGoogleApi<O extends Api.ApiOptions> extends GoogleApi<O> {
    public AuthGoogleApi(Context context, Api<O> api, O apiOptions, StatusExceptionMapper statusExceptionMapper) {
        super(context, api, apiOptions, statusExceptionMapper);
    }
}
