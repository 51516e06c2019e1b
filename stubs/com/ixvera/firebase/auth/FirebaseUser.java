package com.ixvera.firebase.auth;

/**
 * Stand-in for the auth SDK's signed-in user.
 */
public abstract class FirebaseUser {
}
