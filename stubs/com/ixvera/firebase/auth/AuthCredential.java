package com.ixvera.firebase.auth;

import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's base of sign-in credentials, each named by its provider.
 */
public abstract class AuthCredential implements Parcelable {
    public abstract String getProvider();

    @Override
    public int describeContents() {
        return 0;
    }
}
