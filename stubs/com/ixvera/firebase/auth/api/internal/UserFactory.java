package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.internal.firebase_auth.zzcz;
import com.ixvera.firebase.FirebaseApp;
import com.ixvera.firebase.auth.internal.AuthUser;

/**
 * Stand-in for the auth SDK's factory of the user that a sign-in response describes.
 */
final class UserFactory {
    private UserFactory() {
    }

    static AuthUser createUser(FirebaseApp app, zzcz response) {
        // Ignores the response, which the SDK reads.
        return new AuthUser();
    }
}
