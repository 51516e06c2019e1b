package com.ixvera.android.gms.common.api.internal;

/**
 * Stand-in for the SDK's type that turns a failed Status into an exception; the files here only
 * hand one to an API.
 */
public interface StatusExceptionMapper {
}
