package com.ixvera.android.gms.common.util;

/**
 * Stand-in for the SDK's marker of members that are wider than they need be for tests.
 */
public @interface VisibleForTesting {
}
