package com.ixvera.firebase.auth.internal;

import com.ixvera.firebase.auth.AuthResult;

/**
 * Stand-in for the auth SDK's result of a sign-in: the user it signed in.
 */
public class AuthResultImpl implements AuthResult {
    private final AuthUser user;

    public AuthResultImpl(AuthUser user) {
        this.user = user;
    }
}
