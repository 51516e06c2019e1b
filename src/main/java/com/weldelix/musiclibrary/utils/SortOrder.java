/*
 * Holds the content Uri of the DownloadMusic list. DEFAULT is the same Uri object under a second
 * name.
 */
package com.weldelix.musiclibrary.utils;

import android.net.Uri;

/**
 * The Uri that the music lists watch: a change notified on it reloads them.
 */
public class SortOrder {
    public static final Uri CONTENT_URI = Uri.parse("content://com.weldelix.musiclibrary/DownloadMusic");
    public static final Uri DEFAULT = CONTENT_URI;
}
