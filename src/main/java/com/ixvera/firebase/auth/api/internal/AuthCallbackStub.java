/*
 * Receiving side for auth callbacks: it unpacks incoming transactions and forwards each one to the
 * matching AuthCallbacks method, which subclasses implement. The constructor passes the interface
 * descriptor string to zzb, and transactions reach dispatchTransaction. Within each case,
 * arguments must be read in the same order the sender wrote them.
 */
package com.ixvera.firebase.auth.api.internal;

import android.os.Parcel;

import com.ixvera.android.gms.common.api.Status;
import com.ixvera.android.gms.internal.firebase_auth.zzb;
import com.ixvera.android.gms.internal.firebase_auth.zzc;
import com.ixvera.android.gms.internal.firebase_auth.zzcg;
import com.ixvera.android.gms.internal.firebase_auth.zzcj;
import com.ixvera.android.gms.internal.firebase_auth.zzct;
import com.ixvera.android.gms.internal.firebase_auth.zzcz;
import com.ixvera.android.gms.internal.firebase_auth.zzdg;
import com.ixvera.firebase.auth.PhoneAuthCredential;

/**
 * 继承 {@link zzb}, 分发 Binder 调用.
 *
 * <p>并实现业务接口 {@link AuthCallbacks}
 */
public abstract class AuthCallbackStub extends zzb implements AuthCallbacks {

  public AuthCallbackStub() {
    super("com.ixvera.firebase.auth.api.internal.IFirebaseAuthCallbacks");
  }

  /**
   * Maps transaction codes 1 to 14 to one callback each and returns true; any other code returns
   * false. Nothing is ever written to out.
   */
  @Override
  protected final boolean dispatchTransaction(
      int what, Parcel in, Parcel out, int flags) {
    switch (what) {
      case 1:
        zzcz userResponse =
            zzc.zza(in, zzcz.CREATOR);
        onCreateUserResponse(userResponse);
        break;
      // Two objects are read in sequence, the response first and then the tokens; swapping the
      // reads would misread the parcel.
      case 2:
        zzcz userResponse1 =
            zzc.zza(in, zzcz.CREATOR);
        zzct user =
            zzc.zza(in, zzct.CREATOR);
        onCreateUserWithTokens(userResponse1, user);
        break;
      case 3:
        zzcj getAccountInfoResponse =
            zzc.zza(in, zzcj.CREATOR);
        onGetAccountInfoResponse(getAccountInfoResponse);
        break;
      case 4:
        zzdg verifyAssertionResponse =
            zzc.zza(in, zzdg.CREATOR);
        onVerifyResponse(verifyAssertionResponse);
        break;
      case 5:
        Status status = zzc.zza(in, Status.CREATOR);
        onStatus(status);
        break;
      // Codes 6, 7 and 13 carry no arguments, so nothing is read for them.
      case 6:
        onSignedOut();
        break;
      case 7:
        onReauthenticated();
        break;
      case 8:
        // Codes 8, 9 and 11 each carry a single string, read directly from the parcel.
        String verificationId = in.readString();
        onCodeSent(verificationId);
        break;
      case 9:
        String email = in.readString();
        onEmailSent(email);
        break;
      case 10:
        PhoneAuthCredential credential =
            zzc.zza(in, PhoneAuthCredential.CREATOR);
        onPhoneCredential(credential);
        break;
      case 11:
        String token = in.readString();
        onToken(token);
        break;
      // In the parcel, the status comes before the credential.
      case 12:
        Status status2 = zzc.zza(in, Status.CREATOR);
        PhoneAuthCredential credential2 =
            zzc.zza(in, PhoneAuthCredential.CREATOR);
        onStatusAndCredential(status2, credential2);
        break;
      case 13:
        onVerificationFailed();
        break;
      case 14:
        zzcg response =
            zzc.zza(in, zzcg.CREATOR);
        onCreateAuthUriResponse(response);
        break;
      default:
        return false;
    }
    return true;
  }
}
