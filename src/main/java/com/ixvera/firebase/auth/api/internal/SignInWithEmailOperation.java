/*
 * Signs in with an email and password. Both are checked to be non-empty and stored with the tenant
 * id in a zzbu request. createApiCall sends that request to the AuthService; in legacy mode it
 * sends only the email and password through the deprecated three-argument string overload, so the
 * tenant id is not passed. execute builds the user from the inherited response fields and sets an
 * AuthResultImpl.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.Feature;
import com.ixvera.android.gms.common.api.internal.TaskApiCall;
import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.common.util.VisibleForTesting;
import com.ixvera.android.gms.internal.firebase_auth.zzbu;
import com.ixvera.android.gms.internal.firebase_auth.zze;
import com.ixvera.firebase.auth.AuthResult;
import com.ixvera.firebase.auth.internal.AuthResultImpl;
import com.ixvera.firebase.auth.internal.AuthUser;

/** 使用邮箱和密码登录. */
@VisibleForTesting
final class SignInWithEmailOperation
    extends BaseOperation<AuthResult, com.ixvera.firebase.auth.internal.OperationCallback> {
  private final zzbu emailPasswordRequest;

  public SignInWithEmailOperation(
      String email, String password, String tenantId) {
    super(2);
    // Null and empty strings are both rejected; for example, a password of "" throws before any
    // request is built. tenantId is not checked and may be null.
    Preconditions.checkNotEmpty(email, "email cannot be null or empty");
    Preconditions.checkNotEmpty(password, "password cannot be null or empty");
    emailPasswordRequest = new zzbu(email, password, tenantId);
  }

  @Override
  public final void execute() {
    AuthUser user = UserFactory.createUser(firebaseApp, createUserResponse);
    callback.onSuccess(createUserTokens, user);
    setResult(new AuthResultImpl(user));
  }

  @Override
  public final TaskApiCall<FirebaseAuthClient, AuthResult> createApiCall() {
    return TaskApiCall.<FirebaseAuthClient, AuthResult>builder()
        .setAutoResolveMissingFeatures(false)
        .setFeatures(legacyMode ? null : new Feature[] {zze.zzf})
        .run(
            (service, completionSource) -> {
              // A new listener is created on each run so that the result reaches this run's
              // completion source.
              resultListener = new TaskResultListener<>(this, completionSource);
              if (legacyMode) {
                service.getAuthService()
                    .execute(
                        emailPasswordRequest.getEmail(),
                        emailPasswordRequest.getPassword(),
                        helper);
              } else {
                service.getAuthService().execute(emailPasswordRequest, helper);
              }
            })
        .build();
  }

  @Override
  public final String getOperationName() {
    return "signInWithEmailAndPassword";
  }
}
