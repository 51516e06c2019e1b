/*
 * Contract the operations use to start auth requests, each call taking an AuthCallbacks that
 * receives the outcome. Eight overloads take a typed request object; the other eight are
 * deprecated and take strings, credentials or zzdr values. Operations call a typed overload
 * normally and a deprecated one in legacy mode; for example, SignInWithEmailOperation uses the
 * three-argument string overload with the email and password.
 */
package com.ixvera.firebase.auth.api.internal;

import android.os.IInterface;

import com.ixvera.android.gms.internal.firebase_auth.zzau;
import com.ixvera.android.gms.internal.firebase_auth.zzay;
import com.ixvera.android.gms.internal.firebase_auth.zzba;
import com.ixvera.android.gms.internal.firebase_auth.zzbc;
import com.ixvera.android.gms.internal.firebase_auth.zzbq;
import com.ixvera.android.gms.internal.firebase_auth.zzbu;
import com.ixvera.android.gms.internal.firebase_auth.zzbw;
import com.ixvera.android.gms.internal.firebase_auth.zzby;
import com.ixvera.android.gms.internal.firebase_auth.zzdr;
import com.ixvera.firebase.auth.EmailAuthCredential;
import com.ixvera.firebase.auth.PhoneAuthCredential;

public interface AuthService extends IInterface {
  /**
   * Java picks among these overloads by the static argument type at compile time, so changing a
   * request's declared type changes which method is called.
   */
  void execute(zzay request, AuthCallbacks callbacks);

  void execute(zzbw request, AuthCallbacks callbacks);

  void execute(zzba request, AuthCallbacks callbacks);

  void execute(zzbu request, AuthCallbacks callbacks);

  void execute(zzbq request, AuthCallbacks callbacks);

  void execute(zzbc request, AuthCallbacks callbacks);

  void execute(zzau request, AuthCallbacks callbacks);

  void execute(zzby request, AuthCallbacks callbacks);

  @Deprecated void execute(String rPCs, zzdr request, AuthCallbacks callbacks);

  @Deprecated
  void execute(
      String rPCs,
      PhoneAuthCredential request,
      AuthCallbacks callbacks);

  @Deprecated
  void execute(String rPCs, String email, String token, AuthCallbacks callbacks);

  @Deprecated void execute(zzdr request, AuthCallbacks callbacks);

  @Deprecated void execute(EmailAuthCredential request, AuthCallbacks callbacks);

  @Deprecated
  void execute(String rPCs, String email, AuthCallbacks callbacks);

  @Deprecated
  void execute(String request, AuthCallbacks callbacks);

  @Deprecated
  void execute(PhoneAuthCredential request, AuthCallbacks callbacks);

}
