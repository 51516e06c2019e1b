/*
 * Reads a URL from a system property and downloads its whole body as UTF-8 text. Each call works
 * on a new thread, and exactly one of the callback's methods runs, always on the main thread. A
 * missing or empty address and any network error both end in onFailure, so callers handle one
 * failure path.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the sticker store's config, the JSON list of the online sticker groups, on a worker
 * thread and tells the callback on the main thread. Its address is the setting "sticker.config",
 * a system property such as http://127.0.0.1:8080/stickers/config. The theme store's and the GIF
 * store's lists come the same way from their own settings.
 */
public class ConfigLoader {

    public static final String CONFIG_SETTING = "sticker.config";

    public interface Callback {
        void onSuccess(String data);

        void onFailure(IOException e);
    }

    private static ConfigLoader instance;
    /**
     * Tied to the main looper whichever thread creates the loader, so the callbacks can touch
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ConfigLoader get(Context context) {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public void load(final Callback callback) {
        load(CONFIG_SETTING, callback);
    }

    public void load(final String setting, final Callback callback) {
        // A new thread for each call; two calls in a row run side by side, and nothing stops them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = System.getProperty(setting);
                try {
                    // Thrown here so the missing setting goes through the same onFailure path as a
                    // network error.
                    if (address == null || address.length() == 0) {
                        throw new IOException("No address set in " + setting);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The try-with-resources closes the stream even when a read fails.
                    try (InputStream in = new URL(address).openStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Decoded only after the whole body is in memory, so a multibyte character
                    // split across two reads is not broken.
                    final String data = out.toString("UTF-8");
                    // Posted rather than called directly, because this code runs on the worker
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
