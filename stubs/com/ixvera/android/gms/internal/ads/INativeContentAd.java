package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's binder interface of a native content ad. The files here only pass it on.
 */
public interface INativeContentAd extends IInterface {
}
