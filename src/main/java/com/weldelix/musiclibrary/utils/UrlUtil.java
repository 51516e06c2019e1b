/*
 * Builds server URLs by appending a path to the fixed base. A system property can then replace the
 * scheme, host and port.
 */
package com.weldelix.musiclibrary.utils;

import android.net.Uri;

/**
 * The music server's addresses. The setting "music.server", a system property such as
 * "http://127.0.0.1:8080", sends every request to that server instead, path and query kept.
 */
public class UrlUtil {

    public static final String SERVER_SETTING = "music.server";

    static final String SERVER = "http://s1.audio-server.example/app/public/material";

    public static String buildUrl(String path) {
        return toServer(SERVER + path);
    }

    public static String toServer(String url) {
        String server = System.getProperty(SERVER_SETTING);
        // An empty setting counts as unset, and the url is returned unchanged.
        if (server == null || server.length() == 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // Only the path and the query are kept: buildUrl("/list?page=1") becomes the setting
        // followed by /app/public/material/list?page=1, and any fragment is dropped.
        return server + uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
    }
}
