package com.weldelix.musiclibrary.utils;

/**
 * The file name of a url or path: its last segment, without a query.
 */
public class FileNameUtil {
    public static String getFileName(String urlOrPath) {
        String name = urlOrPath;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no slash, lastIndexOf returns -1, so the whole string is returned.
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
