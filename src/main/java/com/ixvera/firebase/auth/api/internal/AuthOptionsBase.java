/*
 * Base for auth API options; it adds a package-private resolved flag for subclasses.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Api;

public abstract class AuthOptionsBase implements Api.ApiOptions, Cloneable {
    boolean resolved;
}
