/*
 * Immutable holder of one media item, set once in the constructor and read through getters.
 */
package org.ixvoro.sys.media;

import android.net.Uri;

/**
 * A photo or video of the device's media store, as the media pickers list it.
 */
public class MediaItemRes {

    private final Uri uri;

    private final String path;

    private final boolean video;

    private final long duration;

    /**
     * Values are stored as given, with no checks.
     */
    public MediaItemRes(Uri uri, String path, boolean video, long duration) {
        this.uri = uri;
        this.path = path;
        this.video = video;
        this.duration = duration;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * Milliseconds; 0 for a photo.
     */
    public long getDuration() {
        return duration;
    }
}
