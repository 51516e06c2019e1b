package com.ixvera.android.gms.tasks;

/**
 * Stand-in for the SDK's completion source of a task: it completes once, with a result or with an
 * exception, and refuses a second completion.
 */
public class TaskCompletionSource<R> {
    private boolean complete;
    /**
     * Never read here; the SDK's getTask passes them on.
     */
    private R result;
    private Exception exception;

    public void setResult(R result) {
        complete();
        this.result = result;
    }

    public void setException(Exception exception) {
        complete();
        this.exception = exception;
    }

    private void complete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }
}
