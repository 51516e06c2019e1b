/*
 * Signs in with any AuthCredential. The constructor converts the credential with the tenant id
 * into a zzdr and wraps it in a zzbq request. createApiCall sends that request, or its zzco() form
 * in legacy mode, through the client's AuthService with helper as the callbacks. execute then
 * builds an AuthUser from the inherited response fields, reports it with the tokens to callback,
 * and sets an AuthResultImpl as the result.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.Feature;
import com.ixvera.android.gms.common.api.internal.TaskApiCall;
import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.common.util.VisibleForTesting;
import com.ixvera.android.gms.internal.firebase_auth.zzbq;
import com.ixvera.android.gms.internal.firebase_auth.zzdr;
import com.ixvera.android.gms.internal.firebase_auth.zze;
import com.ixvera.firebase.auth.AuthCredential;
import com.ixvera.firebase.auth.AuthResult;
import com.ixvera.firebase.auth.internal.AuthResultImpl;
import com.ixvera.firebase.auth.internal.AuthUser;
import com.ixvera.firebase.auth.internal.CredentialConverter;

@VisibleForTesting
final class SignInWithCredentialOperation
    extends BaseOperation<AuthResult, com.ixvera.firebase.auth.internal.OperationCallback> {
  private final zzbq signInRequest;

  public SignInWithCredentialOperation(
      AuthCredential credential, String tenantId) {
    super(2);
    // A null credential fails here, before any conversion.
    Preconditions.checkNotNull(credential, "credential cannot be null");
    final zzdr credentialRequest = CredentialConverter.toWebSignInCredential(credential, tenantId);
    signInRequest = new zzbq(credentialRequest);
  }

  @Override
  public final void execute() {
    AuthUser user = UserFactory.createUser(firebaseApp, createUserResponse);
    callback.onSuccess(createUserTokens, user);
    setResult(new AuthResultImpl(user));
  }

  @Override
  public final TaskApiCall<FirebaseAuthClient, AuthResult> createApiCall() {
    // Outside legacy mode the call declares feature zze.zzf; in legacy mode it declares none.
    // Automatic resolution of missing features is off in both cases.
    return TaskApiCall.<FirebaseAuthClient, AuthResult>builder()
        .setAutoResolveMissingFeatures(false)
        .setFeatures(legacyMode ? null : new Feature[] {zze.zzf})
        .run(
            (service, completionSource) -> {
              // A new listener on each run links this operation to that run's completion source.
              resultListener = new TaskResultListener<>(this, completionSource);
              if (legacyMode) {
                service.getAuthService().execute(signInRequest.zzco(), helper);
              } else {
                service.getAuthService().execute(signInRequest, helper);
              }
            })
        .build();
  }

  @Override
  public final String getOperationName() {
    return "signInWithCredential";
  }
}
