/*
 * Makes LocalBroadcastManager.getInstance hand out a manager bound to the caller's current
 * application, and builds a new one whenever the cached manager holds a different application.
 */
package org.ixvoro.slideshow.host;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part: a device's process has one application, and the in-process broadcast manager
 * keeps it for good. Robolectric makes a new application for each test in one process, so the
 * manager is made anew for each application. Set for every run in robolectric.properties.
 */
@Implements(LocalBroadcastManager.class)
public class ShadowLocalBroadcastManager {
    private static LocalBroadcastManager instance;

    @Implementation
    protected static LocalBroadcastManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // The cached manager's private mAppContext is read by reflection and compared by identity,
        // so each test's new application gets a manager of its own.
        if (instance == null || ReflectionHelpers.getField(instance, "mAppContext") != application) {
            // The constructor is private, so it is called through reflection.
            instance = ReflectionHelpers.callConstructor(LocalBroadcastManager.class, ClassParameter.from(Context.class, application));
        }
        return instance;
    }
}
