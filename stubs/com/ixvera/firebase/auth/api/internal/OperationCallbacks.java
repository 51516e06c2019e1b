package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Status;
import com.ixvera.android.gms.internal.firebase_auth.zzcg;
import com.ixvera.android.gms.internal.firebase_auth.zzcj;
import com.ixvera.android.gms.internal.firebase_auth.zzct;
import com.ixvera.android.gms.internal.firebase_auth.zzcz;
import com.ixvera.android.gms.internal.firebase_auth.zzdg;
import com.ixvera.firebase.auth.PhoneAuthCredential;

import java.util.concurrent.Executor;

/**
 * Stand-in for the auth SDK's receiver of the auth service's answers for one operation. No auth
 * service runs here: the only answer is a failure, which fails the operation and is passed to its
 * phone verification callbacks. The other answers do nothing.
 */
final class OperationCallbacks extends AuthCallbackStub {
    final BaseOperation<?, ?> operation;

    OperationCallbacks(BaseOperation<?, ?> operation) {
        this.operation = operation;
    }

    @Override
    public void onStatus(Status status) {
        Runnable runner = new InvocationRunner(this, new StatusInvocation(this, status));
        Executor executor = operation.executor;
        if (executor == null) {
            runner.run();
        } else {
            executor.execute(runner);
        }
        operation.setFailure(status);
    }

    @Override
    public void onStatusAndCredential(Status status, PhoneAuthCredential phoneAuthCredential) {
        onStatus(status);
    }

    public void onCreateAuthUriResponse(zzcg createAuthUriResponse) {}

    public void onGetAccountInfoResponse(zzcj getAccountInfoResponse) {}

    public void onCreateUserResponse(zzcz createUserResponse) {}

    public void onCreateUserWithTokens(zzcz nSSO, zzct tokens) {}

    public void onVerifyResponse(zzdg verifyResponse) {}

    public void onPhoneCredential(PhoneAuthCredential phoneAuthCredential) {}

    public void onToken(String token) {}

    public void onCodeSent(String verificationId) {}

    public void onEmailSent(String email) {}

    public void onSignedOut() {}

    public void onReauthenticated() {}

    public void onVerificationFailed() {}
}
