/*
 * Builds GIPHY search request URLs and runs them. searchMore puts the host, key, query and paging
 * into one request string; enqueue fetches any such string on a new thread and posts the body or
 * the IOException back to the main thread. Callers build a request with search or searchMore and
 * pass the result to enqueue; nothing is cached or shared between calls.
 */
package org.ixvoro.slideshow.content;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.weldelix.musiclibrary.utils.NetworkUtil;

import java.io.IOException;

/**
 * GIPHY searches. The service's address and key are the settings "giphy.host" and "giphy.key",
 * system properties (the key is the user's own; none comes with the app): without a key every
 * search fails.
 */
public class GiphyRequests {

    public static final String HOST_SETTING = "giphy.host";

    public static final String KEY_SETTING = "giphy.key";

    /** Results per page. */
    public static final int PAGE = 25;

    /**
     * Asks for the first page, at offset 0.
     */
    public static String search(Context context, String query) {
        return searchMore(context, query, 0);
    }

    /**
     * offset counts results, not pages: the third page is offset 2 * PAGE = 50. Query values are
     * percent-encoded by appendQueryParameter, while the path is appended as already encoded.
     */
    public static String searchMore(Context context, String query, int offset) {
        // When the host property is unset, the public GIPHY API host is used.
        return Uri.parse(System.getProperty(HOST_SETTING, "https://api.giphy.com")).buildUpon().appendEncodedPath("v1/gifs/search")
                .appendQueryParameter("api_key", System.getProperty(KEY_SETTING, ""))
                .appendQueryParameter("q", query)
                .appendQueryParameter("offset", String.valueOf(offset))
                .appendQueryParameter("limit", String.valueOf(PAGE))
                .build().toString();
    }

    /**
     * Fetches the request on a worker thread and hands the answer, or the failure, to the callback
     * on the main thread.
     */
    public static void enqueue(final String request, final Callback callback) {
        // A main-looper Handler is created on every call, so enqueue can be called from any
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success only onResponse is posted; an IOException posts only onFailure.
                    final String body = NetworkUtil.httpGet(request);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    public interface Callback {
        void onResponse(String body);

        void onFailure(IOException e);
    }
}
