/*
 * Completes a TaskCompletionSource from an operation's outcome. A non-null status is a failure; a
 * null status sets the result, even if that result is null.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Status;
import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.tasks.TaskCompletionSource;

public final class TaskResultListener<ResultT, CallbackT> implements ResultListener<ResultT> {
    private final TaskCompletionSource<ResultT> taskSource;
    private final BaseOperation<ResultT, CallbackT> operation;
    
    @Override
    public final void onResult(ResultT result, Status status) {
        Preconditions.checkNotNull(this.taskSource, "completion source cannot be null");
        if (status != null) {
            // When a credential is attached, the exception also carries the credential and
            // tenantId.
            if (this.operation.credential != null) {
                this.taskSource.setException(AuthExceptionMapper.toCredentialException(status, this.operation.credential, this.operation.tenantId));
                // Returning here matters, because setting a second exception on the same
                // completion source throws IllegalStateException.
                return;
            }
            this.taskSource.setException(AuthExceptionMapper.toException(status));
        }
        else {
            this.taskSource.setResult(result);
        }
    }
    
    public TaskResultListener(BaseOperation<ResultT, CallbackT> operation, TaskCompletionSource<ResultT> taskSource) {
        super();
        this.operation = operation;
        this.taskSource = taskSource;
    }
}
