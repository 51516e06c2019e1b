package com.ixvera.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the SDK's wrapper of an object passed across the binder. Stub.asInterface gives a
 * wrapper in this process as it is, and wraps any other binder.
 */
public interface IObjectWrapper extends IInterface {
    abstract class Stub {
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.ixvera.android.gms.dynamic.IObjectWrapper");
            return local instanceof IObjectWrapper ? (IObjectWrapper) local : () -> binder;
        }
    }
}
