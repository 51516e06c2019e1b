/*
 * Groups two GoogleApi instances built for the same options type with a Filter, so the three are
 * passed around as one unit; all fields are final and set once.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.GoogleApi;

final class ApiGroup<O extends AuthOptionsBase> {
    public final GoogleApi<O> firstApi;
    public final GoogleApi<O> secondApi;
    public final Filter filter;
    
    public ApiGroup(GoogleApi<O> firstApi, GoogleApi<O> secondApi, Filter filter) {
        super();
        this.firstApi = firstApi;
        this.secondApi = secondApi;
        this.filter = filter;
    }
}
