/*
 * Holds the storage root on which the home flow builds its paths.
 */
package org.ixvoro.slideshow.homeflow;

import android.os.Environment;

/**
 * Where the home flow keeps what it fetches: rootPath + package name + "/theme/" for themes,
 * "/videoslide/" for video-slide templates.
 */
public class HomeFlowConfig {

    /**
     * Computed once, when the class loads; the trailing slash lets a name be appended directly.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
}
