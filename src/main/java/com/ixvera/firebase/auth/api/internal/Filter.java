package com.ixvera.firebase.auth.api.internal;

/**
 * Decides whether a string key passes; RangeFilter is one implementation.
 */
public interface Filter {
    boolean isAllowed(String str);
}
