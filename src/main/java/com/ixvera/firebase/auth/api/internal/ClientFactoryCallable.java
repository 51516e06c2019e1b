/*
 * Builds an ApiGroup holding up to two GoogleApi clients: a local one when a local module version
 * exists, and a remote one when the remote version is non-zero. Both come from createClient and
 * differ only in the resolved flag. The two version numbers also go into a RangeFilter passed to
 * the group.
 */
package com.ixvera.firebase.auth.api.internal;

import android.content.Context;

import com.ixvera.android.gms.common.GoogleApiAvailability;
import com.ixvera.android.gms.common.api.GoogleApi;
import com.ixvera.android.gms.dynamite.DynamiteModule;

import java.util.Collections;
import java.util.concurrent.Callable;

final class ClientFactoryCallable implements Callable {
  private final FirebaseAuthOptions options;
  private final Context context;

  public ClientFactoryCallable(FirebaseAuthOptions options, Context context) {
    this.options = options;
    this.context = context;
  }

  /**
   * resolved is set on the value returned by clone(), not on the stored options.
   */
  private final GoogleApi<FirebaseAuthOptions> createClient(boolean useDynamicModule, Context context) {
    FirebaseAuthOptions clonedOptions = (FirebaseAuthOptions) options.clone();
    // Set to true for the local client and false for the remote one.
    clonedOptions.resolved = useDynamicModule;
    return new AuthGoogleApi<>(
            context, FirebaseAuthApi.API, clonedOptions, new com.ixvera.firebase.FirebaseExceptionMapper());
  }

  @Override
  public final Object call() {
    // Trace: a local version of 0 leaves remote at 1, so only the remote client is built. A local
    // version of 3 with an availability result other than 0 or 2 sets remote to 0, so only the
    // local client is built.
    int local = DynamiteModule.getLocalVersion(context, "com.ixvera.firebase.auth");
    int remote = 1;
    GoogleApi localClient = null;
    GoogleApi remoteClient = null;
    if (local != 0) {
      localClient = createClient(true, context);
    }
    if (local != 0) {
      int availability = GoogleApiAvailability.getInstance()
              .isGooglePlayServicesAvailable(context, 12451000);
      // 0: 可用, 2: 需要更新
      if (availability != 0 && availability != 2) {
        remote = 0;
      } else {
        remote =
          DynamiteModule.getRemoteVersion(context, "com.ixvera.android.gms.firebase_auth");
      }
    }
    if (remote != 0) {
      remoteClient = createClient(false, context);
    }

    RangeFilter clientProvider = new RangeFilter(remote, local, Collections.emptyMap());
    return new ApiGroup<>(remoteClient, localClient, clientProvider);
  }
}
