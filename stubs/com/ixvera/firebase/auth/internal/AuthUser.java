package com.ixvera.firebase.auth.internal;

import com.ixvera.firebase.auth.FirebaseUser;

/**
 * Stand-in for the auth SDK's user made from a sign-in response. No auth service runs here, so it
 * carries no fields.
 */
public class AuthUser extends FirebaseUser {
}
