package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Api;

/** 提供 {@link AuthService} 接口. */
public interface FirebaseAuthClient extends Api.Client {
  /**
   * Operations send every request through this service in buildApiCall.
   */
  AuthService getAuthService();
}
