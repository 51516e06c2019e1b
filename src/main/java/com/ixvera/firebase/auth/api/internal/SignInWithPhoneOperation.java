/*
 * Signs in with a PhoneAuthCredential and a tenant id wrapped in a zzby request. The request goes
 * through AuthService as is or, in legacy mode, as its zzcp() form. On completion, execute builds
 * an AuthUser from the inherited response fields, passes it with the tokens to callback, and sets
 * an AuthResultImpl.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.Feature;
import com.ixvera.android.gms.common.api.internal.TaskApiCall;
import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.common.util.VisibleForTesting;
import com.ixvera.android.gms.internal.firebase_auth.zzby;
import com.ixvera.android.gms.internal.firebase_auth.zze;
import com.ixvera.firebase.auth.AuthResult;
import com.ixvera.firebase.auth.PhoneAuthCredential;
import com.ixvera.firebase.auth.internal.AuthResultImpl;
import com.ixvera.firebase.auth.internal.AuthUser;

/** 提交登录请求(手机短信). */
@VisibleForTesting
final class SignInWithPhoneOperation
    extends BaseOperation<AuthResult, com.ixvera.firebase.auth.internal.OperationCallback> {
  private final zzby phoneRequest;

  public SignInWithPhoneOperation(PhoneAuthCredential credential, String tenantId) {
    super(2);
    // Only the credential is null-checked; tenantId passes through unchecked.
    Preconditions.checkNotNull(credential);
    phoneRequest = new zzby(credential, tenantId);
  }

  @Override
  public final void execute() {
    AuthUser user = UserFactory.createUser(firebaseApp, createUserResponse);
    callback.onSuccess(createUserTokens, user);
    setResult(new AuthResultImpl(user));
  }

  @Override
  public final TaskApiCall<FirebaseAuthClient, AuthResult> createApiCall() {
    // legacyMode decides both the declared feature and which execute overload runs, so the two
    // choices always agree.
    return TaskApiCall.<FirebaseAuthClient, AuthResult>builder()
        .setAutoResolveMissingFeatures(false)
        .setFeatures(legacyMode ? null : new Feature[] {zze.zzf})
        .run(
            (service, completionSource) -> {
              resultListener = new TaskResultListener<>(this, completionSource);
              if (legacyMode) {
                service.getAuthService()
                    .execute(phoneRequest.zzcp(), helper);
              } else {
                service.getAuthService().execute(phoneRequest, helper);
              }
            })
        .build();
  }

  @Override
  public final String getOperationName() {
    return "signInWithPhoneNumber";
  }
}
