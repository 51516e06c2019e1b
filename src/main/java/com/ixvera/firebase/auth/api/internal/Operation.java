/*
 * A client call that can produce a TaskApiCall, report a name, and be marked to force a refresh
 * before use.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Api;
import com.ixvera.android.gms.common.api.internal.TaskApiCall;

public interface Operation<A extends Api.AnyClient, ResultT> {
    TaskApiCall<A, ResultT> createApiCall();
    
    String getOperationName();
    
    Operation<A, ResultT> forceRefresh();
}
