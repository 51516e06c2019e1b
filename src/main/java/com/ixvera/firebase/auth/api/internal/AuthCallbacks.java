/*
 * Declares fourteen callback methods, one for each transaction code 1 to 14 that AuthCallbackStub
 * dispatches. Because it extends IInterface, an instance can travel across Binder, and every
 * AuthService.execute overload takes one to receive the outcome.
 */
package com.ixvera.firebase.auth.api.internal;

import android.os.IInterface;

import com.ixvera.android.gms.common.api.Status;
import com.ixvera.android.gms.internal.firebase_auth.zzcg;
import com.ixvera.android.gms.internal.firebase_auth.zzcj;
import com.ixvera.android.gms.internal.firebase_auth.zzct;
import com.ixvera.android.gms.internal.firebase_auth.zzcz;
import com.ixvera.android.gms.internal.firebase_auth.zzdg;
import com.ixvera.firebase.auth.PhoneAuthCredential;

/** Callbacks for notification messages. */
public interface AuthCallbacks extends IInterface {
  void onStatus(Status status);

  void onStatusAndCredential(Status status, PhoneAuthCredential phoneAuthCredential);

  void onCreateAuthUriResponse(zzcg createAuthUriResponse);

  void onGetAccountInfoResponse(zzcj getAccountInfoResponse);

  void onCreateUserResponse(zzcz createUserResponse);

  /**
   * Called for code 2; both objects are read from the same transaction.
   */
  void onCreateUserWithTokens(zzcz nSSO, zzct tokens);

  void onVerifyResponse(zzdg verifyResponse);

  void onPhoneCredential(PhoneAuthCredential phoneAuthCredential);

  void onToken(String token);

  void onCodeSent(String verificationId);

  void onEmailSent(String email);

  void onSignedOut();

  void onReauthenticated();

  void onVerificationFailed();
}
