/*
 * Abstract AuthCredential subtype with no members of its own, which DefaultOAuthCredential
 * extends.
 */
package com.ixvera.firebase.auth;

public abstract class BaseAuthCredential extends  AuthCredential {
}
