package com.ixvera.android.gms.common.internal;

/**
 * Stand-in for the SDK's settings of a service client; the files here only pass them on.
 */
public class ClientSettings {
}
