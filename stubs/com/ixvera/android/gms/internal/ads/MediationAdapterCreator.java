package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's binder interface of the mediation adapter creator. The files here only pass it on.
 */
public interface MediationAdapterCreator extends IInterface {
}
