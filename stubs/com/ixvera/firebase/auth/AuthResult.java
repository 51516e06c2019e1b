package com.ixvera.firebase.auth;

/**
 * Stand-in for the auth SDK's result of a successful sign-in.
 */
public interface AuthResult {
}
