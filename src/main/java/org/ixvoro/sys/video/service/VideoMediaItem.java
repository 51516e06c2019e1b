/*
 * Passes uri, path and duration to MediaItemRes unchanged and fixes its third argument to true for
 * every video.
 */
package org.ixvoro.sys.video.service;

import android.net.Uri;

import org.ixvoro.sys.media.MediaItemRes;

/**
 * A video of the device's media store.
 */
public class VideoMediaItem extends MediaItemRes {

    public VideoMediaItem(Uri uri, String path, long duration) {
        super(uri, path, true, duration);
    }
}
