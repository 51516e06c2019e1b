package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's binder interface of the ad listener. The files here only pass it on.
 */
public interface AdListener extends IInterface {
}
