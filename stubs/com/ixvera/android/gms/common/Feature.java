package com.ixvera.android.gms.common;

/**
 * Stand-in for the SDK's Feature: a capability that an API call asks of the service. The files
 * here only pass it on.
 */
public class Feature {
}
