package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's binder interface of the correlation id provider. The files here only pass it on.
 */
public interface CorrelationIdProvider extends IInterface {
}
