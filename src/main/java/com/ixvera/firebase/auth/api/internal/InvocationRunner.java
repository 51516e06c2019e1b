/*
 * Runs one Invocation against the first PhoneVerificationCallbacks in the operation's
 * pendingTasks, if there is one.
 */
package com.ixvera.firebase.auth.api.internal;

final class InvocationRunner implements Runnable {
    private final Invocation invocation;
    private final OperationCallbacks helper;
    
    @Override
    public final void run() {
        // Holding the list's monitor stops the list changing between the empty check and get(0).
        synchronized (this.helper.operation.pendingTasks) {
            // Only the first registered callback is notified.
            if (!this.helper.operation.pendingTasks.isEmpty()) {
                this.invocation.invoke(this.helper.operation.pendingTasks.get(0));
            }
        }
    }
    
    InvocationRunner(final OperationCallbacks helper, final Invocation invocation) {
        super();
        this.helper = helper;
        this.invocation = invocation;
    }
}
