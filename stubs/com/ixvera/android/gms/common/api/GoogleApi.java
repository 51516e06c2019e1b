package com.ixvera.android.gms.common.api;

import android.content.Context;

import com.ixvera.android.gms.common.api.internal.StatusExceptionMapper;

/**
 * Stand-in for the SDK's entry point to one service API with its options.
 */
public class GoogleApi<O extends Api.ApiOptions> {
    public GoogleApi(Context context, Api<O> api, O apiOptions, StatusExceptionMapper statusExceptionMapper) {
    }
}
