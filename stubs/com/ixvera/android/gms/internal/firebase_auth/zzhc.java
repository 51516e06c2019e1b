package com.ixvera.android.gms.internal.firebase_auth;

/**
 * Stand-in for the auth SDK's obfuscated base of proto messages; the files here only name it.
 */
public abstract class zzhc {
}
