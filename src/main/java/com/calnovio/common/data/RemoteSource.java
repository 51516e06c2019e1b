/*
 * Reads the JSON list at the address in the pip.config system property. It turns each entry into a
 * PIPRes whose file would sit in the folder of LocalSource, and keeps up to count entries that are
 * not on disk yet. It is a single shared instance, like LocalSource.
 */
package com.calnovio.common.data;

import android.content.Context;

import com.calnovio.videoeffect.pip.PIPRes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The PIP frames of the online store that are not on the device yet. The code names no server
 * for them: the list's address is the setting "pip.config", a system property such as
 * http://127.0.0.1:8080/pip/config, and the list is a JSON array of {name, url}, url the frame's
 * picture. A frame is downloaded into the app's pip folder under its url's file name. It blocks
 * on the network, so it is read off the main thread; without the setting the list is empty.
 */
public class RemoteSource {
    /**
     * The system property key that list reads for the list's address.
     */
    public static final String CONFIG_SETTING = "pip.config";
    private static RemoteSource instance;
    private final File folder;

    RemoteSource(Context context) {
        // Creating this also creates the LocalSource instance if needed, so both use one folder.
        folder = LocalSource.getInstance(context).folder;
    }

    public static synchronized RemoteSource getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteSource(context);
        }
        return instance;
    }

    public List<PIPRes> list(int count) {
        List<PIPRes> items = new ArrayList<PIPRes>();
        String address = System.getProperty(CONFIG_SETTING);
        // A missing or empty setting gives an empty list with no network access.
        if (address == null || address.length() == 0) {
            return items;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // try-with-resources closes the stream even when reading fails.
            try (InputStream in = new URL(address).openStream()) {
                byte[] buffer = new byte[8192];
                // Copies the whole body into memory before it is parsed.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8; a body that is not a JSON array throws here and is
            // caught below.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            // count caps the entries added, not the entries read: frames already downloaded are
            // skipped without counting.
            for (int i = 0; i < array.length() && items.size() < count; i++) {
                JSONObject item = array.getJSONObject(i);
                String url = item.getString("url");
                // The file name is everything after the last slash, e.g. a url ending in
                // /frames/a.png gives a.png and the id a; a url with no slash gives -1 + 1 = 0, so
                // the whole url is used.
                String file = url.substring(url.lastIndexOf('/') + 1);
                PIPRes res = new PIPRes(item.getString("name"), file.replaceFirst("\\.[^.]*$", ""), new File(folder, file).getPath(), url);
                if (!res.isDownloaded()) {
                    items.add(res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
