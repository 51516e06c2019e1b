/*
 * Sends an email sign-in request built from an EmailAuthCredential and turns the service's reply
 * into an AuthResult. createApiCall runs against a FirebaseAuthClient and sends either the typed
 * zzbw request or, in legacy mode, its zzct() form. execute then builds the user from the
 * inherited response fields.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.Feature;
import com.ixvera.android.gms.common.api.internal.TaskApiCall;
import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.common.util.VisibleForTesting;
import com.ixvera.android.gms.internal.firebase_auth.zzbw;
import com.ixvera.android.gms.internal.firebase_auth.zze;
import com.ixvera.firebase.auth.AuthResult;
import com.ixvera.firebase.auth.EmailAuthCredential;
import com.ixvera.firebase.auth.internal.AuthResultImpl;
import com.ixvera.firebase.auth.internal.AuthUser;

@VisibleForTesting
final class SendSignInLinkOperation
    extends BaseOperation<AuthResult, com.ixvera.firebase.auth.internal.OperationCallback> {
  private final zzbw emailLinkRequest;

  public SendSignInLinkOperation(EmailAuthCredential credential) {
    super(2);
    Preconditions.checkNotNull(credential, "credential cannot be null");
    emailLinkRequest = new zzbw(credential);
  }

  @Override
  public final void execute() {
    // Relies on createUserResponse and createUserTokens already holding the service reply. The
    // callback receives the tokens and the user before the result is set.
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
                service.getAuthService()
                    .execute(emailLinkRequest.zzct(), helper);
              } else {
                service.getAuthService().execute(emailLinkRequest, helper);
              }
            })
        .build();
  }

  @Override
  public final String getOperationName() {
    return "sendSignInLinkToEmail";
  }
}
