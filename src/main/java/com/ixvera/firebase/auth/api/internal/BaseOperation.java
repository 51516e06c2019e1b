/*
 * Holds the state and completion logic for one auth call returning ResultT to a caller-supplied
 * CallbackT. Callers configure it through the chaining setters, then complete() runs the
 * subclass's execute(), which must end by calling setResult or setFailure. Both mark the operation
 * completed and forward to resultListener, for example TaskResultListener, which turns the outcome
 * into a task result or exception. Phone verification callbacks kept in pendingTasks are reached
 * through helper by InvocationRunner.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Status;
import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.common.util.VisibleForTesting;
import com.ixvera.android.gms.internal.firebase_auth.zzcj;
import com.ixvera.android.gms.internal.firebase_auth.zzct;
import com.ixvera.android.gms.internal.firebase_auth.zzcz;
import com.ixvera.android.gms.internal.firebase_auth.zzdg;
import com.ixvera.firebase.FirebaseApp;
import com.ixvera.firebase.auth.AuthCredential;
import com.ixvera.firebase.auth.FirebaseUser;
import com.ixvera.firebase.auth.PhoneVerificationCallbacks;
import com.ixvera.firebase.auth.internal.FailureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

abstract class BaseOperation<ResultT, CallbackT> implements Operation<FirebaseAuthClient, ResultT> {
    /**
     * InvocationRunner reads element 0 while holding this list's monitor, so changes made under
     * the same monitor cannot interleave with that read.
     */
    protected final List<PhoneVerificationCallbacks> pendingTasks;
    @VisibleForTesting
    final OperationCallbacks helper;
    protected final int operationType;
    protected boolean forceRefreshRequested;
    protected boolean legacyMode;
    protected String tenantId;
    protected ResultListener<ResultT> resultListener;
    protected Executor executor;
    protected CallbackT callback;
    protected FailureCallback failureCallback;
    protected zzct createUserTokens;
    protected zzcz createUserResponse;
    protected zzcj accountInfoResponse;
    protected AuthCredential credential;
    protected FirebaseUser user;
    protected FirebaseApp firebaseApp;
    @VisibleForTesting
    boolean succeeded;
    protected zzdg verifyResponse;
    protected String idToken;
    protected String refreshToken;
    /**
     * Set by both setResult and setFailure; succeeded tells which one ran.
     */
    boolean completed;
    @VisibleForTesting
    private ResultT result;
    @VisibleForTesting
    private Status status;
    
    /**
     * The check runs right after execute() returns, so an outcome must be set synchronously; one
     * set later from another thread comes too late and the check throws IllegalStateException.
     */
    final void complete() {
        this.execute();
        Preconditions.checkState(this.completed, "no success or failure set on method implementation");
    }
    
    public final BaseOperation<ResultT, CallbackT> setFirebaseApp(FirebaseApp firebaseApp) {
        Preconditions.checkNotNull(firebaseApp, "firebaseApp cannot be null");
        this.firebaseApp = firebaseApp;
        return this;
    }
    
    /**
     * resultListener is not null-checked here, so it must be assigned before execute() reaches
     * this call; success is reported with a null status.
     */
    public final void setResult(ResultT result) {
        this.completed = true;
        this.succeeded = true;
        this.result = result;
        this.resultListener.onResult(result, null);
    }
    
    public final BaseOperation<ResultT, CallbackT> setUser(FirebaseUser firebaseUser) {
        Preconditions.checkNotNull(firebaseUser, "firebaseUser cannot be null");
        this.user = firebaseUser;
        return this;
    }
    
    private final void notifyFailure(Status status) {
        if (this.failureCallback != null) {
            this.failureCallback.onFailure(status);
        }
    }
    
    public final BaseOperation<ResultT, CallbackT> setCallback(CallbackT callback) {
        Preconditions.checkNotNull(callback, "external callback cannot be null");
        this.callback = callback;
        return this;
    }
    
    public abstract void execute();
    
    public final BaseOperation<ResultT, CallbackT> setFailureCallback(FailureCallback failureCallback) {
        Preconditions.checkNotNull(failureCallback, "external failure callback cannot be null");
        this.failureCallback = failureCallback;
        return this;
    }
    
    @Override
    public final Operation<FirebaseAuthClient, ResultT> forceRefresh() {
        this.forceRefreshRequested = true;
        return this;
    }
    
    /**
     * A null result goes with the status, and TaskResultListener takes its exception branch
     * because the status is non-null.
     */
    public final void setFailure(Status status) {
        this.completed = true;
        this.succeeded = false;
        this.status = status;
        this.resultListener.onResult(null, status);
    }
    
    public BaseOperation(int operationType) {
        super();
        this.pendingTasks = new ArrayList<PhoneVerificationCallbacks>();
        // helper gets this while construction is still running, so subclass fields are not yet
        // initialized at that moment.
        this.helper = new OperationCallbacks(this);
        this.operationType = operationType;
    }
}
