package com.ixvera.firebase.auth;

import android.os.Parcel;

/**
 * Stand-in for the auth SDK's e-mail credential. Nothing here builds one, so it carries no fields.
 */
public class EmailAuthCredential extends AuthCredential {
    @Override
    public String getProvider() {
        return "password";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
