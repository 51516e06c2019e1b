package com.ixvera.android.gms.common.api.internal;

import com.ixvera.android.gms.common.Feature;
import com.ixvera.android.gms.common.api.Api;
import com.ixvera.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the SDK's call on a service client that completes a task. It is built with the
 * features it needs and the code to run on the client.
 */
public final class TaskApiCall<A extends Api.AnyClient, R> {
    private final Runner<A, R> runner;
    private final Feature[] features;
    private final boolean autoResolveMissingFeatures;

    private TaskApiCall(Builder<A, R> builder) {
        this.runner = builder.runner;
        this.features = builder.features;
        this.autoResolveMissingFeatures = builder.autoResolveMissingFeatures;
    }

    public static <A extends Api.AnyClient, R> Builder<A, R> builder() {
        return new Builder<>();
    }

    /** The code that the call runs on the client, completing the source. */
    public interface Runner<A, R> {
        void run(A client, TaskCompletionSource<R> completionSource);
    }

    public static final class Builder<A extends Api.AnyClient, R> {
        private Runner<A, R> runner;
        private Feature[] features;
        private boolean autoResolveMissingFeatures = true;

        public Builder<A, R> setAutoResolveMissingFeatures(boolean autoResolve) {
            this.autoResolveMissingFeatures = autoResolve;
            return this;
        }

        public Builder<A, R> setFeatures(Feature... features) {
            this.features = features;
            return this;
        }

        public Builder<A, R> run(Runner<A, R> runner) {
            this.runner = runner;
            return this;
        }

        /**
         * Nothing checks that run() was called, so a call built without a runner holds null here,
         * where the SDK's build() rejects a missing runner.
         */
        public TaskApiCall<A, R> build() {
            return new TaskApiCall<>(this);
        }
    }
}
