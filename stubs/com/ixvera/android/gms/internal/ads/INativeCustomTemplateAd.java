package com.ixvera.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's binder interface of a native custom template ad. The files here only pass it on.
 */
public interface INativeCustomTemplateAd extends IInterface {
}
