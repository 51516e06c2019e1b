/*
 * Reports shared storage as mounted in every Robolectric run by overriding
 * getExternalStorageState, so code that checks that state before it uses external files goes on
 * instead of stopping.
 */
package org.ixvoro.slideshow.host;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part: a device's shared storage is mounted, which Robolectric's environment reports
 * as removed. Set for every run in robolectric.properties.
 */
@Implements(Environment.class)
public class ShadowMountedEnvironment extends ShadowEnvironment {
    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
