/*
 * Reads a theme folder's config.json into public fields once, then decodes the pictures it lists
 * on demand. readConfig parses the file and sets configRead, so later calls do nothing. load calls
 * it, fills every ThemeImageItem whose bitmap is missing or recycled, and returns the decoded
 * icon. Both reading and decoding go through open, which picks the assets or folderPath by
 * sourceType.
 */
package org.ixvoro.slideshow.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A slideshow theme: its transitions and motions, slide times, intro and outro pictures,
 * overlays, border, caption, music and effects. Its files are a folder with config.json and the
 * pictures it names: theme/&lt;folder&gt; in the assets (sourceType 0) or folderPath on disk
 * (sourceType 1).
 */
public class ThemeInfo {
    public static final String CONFIG = "config.json";

    public String name;
    public String id;
    public String iconUrl;
    public String thumbUrl;
    /** The theme store's link to the theme's folder as a zip. */
    public String zipUrl;
    public String folder;
    /**
     * 1 reads from folderPath; any other value reads from the assets.
     */
    public int sourceType = 0;
    public String folderPath;
    public String icon = "icon.png";
    public boolean locked;
    public boolean disabled;
    public int priority, position;
    public int fps = 25;

    public List<Integer> transIds;
    public int transOrderMode;
    public int transDuration = -1;
    public List<ThemeTransItem> transItems;
    public int transItemMode;
    public List<ThemeTransItem> overlayItems;
    public int overlayItemMode;

    /**
     * These values stay when the config omits the keys.
     */
    public int firstImageDuration = 3000;
    public int middleImageDuration = 3000;
    public int lastImageDuration = 3000;

    public boolean hasPrefix;
    public int prefixDuration;
    public int prefixTransDuration;
    public List<ThemeImageItem> prefixImages;
    public boolean hasPostfix;
    public int postfixDuration;
    public int postfixTransDuration;
    public List<ThemeImageItem> postfixImages;
    public List<ThemeImageItem> overlayImages;
    public List<ThemeImageItem> extraImages;

    public int borderType;
    public int captionMode = 2;
    public int captionFont = -1;
    public String captionText;

    public String musicFile;
    public boolean hasMusic;
    public List<String> specialEffects;

    /**
     * Guards readConfig, so the fields and the prefixed musicFile path are set only once per
     * object.
     */
    private boolean configRead;

    public boolean isLocked() {
        return locked;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isEnabled() {
        return !disabled;
    }

    /**
     * Reads the theme's config and decodes its pictures; returns its icon, or null when the
     * theme's files can't be read.
     */
    public Bitmap load(Context context) {
        // Only a config read or parse error reaches the catch; a picture or icon that can't be
        // opened just comes back null from decode.
        try {
            readConfig(context);
            loadImages(context, prefixImages);
            loadImages(context, postfixImages);
            loadImages(context, overlayImages);
            loadImages(context, extraImages);
            return decode(context, icon);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    void readConfig(Context context) throws IOException, JSONException {
        // A second call returns at once, so fields changed after the first read are not reset from
        // the file.
        if (configRead) {
            return;
        }
        InputStream in = open(context, CONFIG);
        byte[] data;
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks until read returns no bytes, then decodes the whole buffer as
            // UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } finally {
            in.close();
        }
        JSONObject json = new JSONObject(new String(data, "UTF-8"));
        // Keys read with a fallback keep the field's current value when missing, so name stays the
        // folder name ThemeManager set. The others, such as locked, transOrderMode, borderType and
        // the prefix and postfix durations, fall to false or 0.
        name = json.optString("name", name);
        icon = json.optString("icon", icon);
        locked = json.optBoolean("locked");
        disabled = json.optBoolean("disabled");
        fps = json.optInt("fps", fps);
        JSONArray ids = json.optJSONArray("transIds");
        // Without a transIds array the earlier list, null at first, is kept.
        if (ids != null) {
            transIds = new ArrayList<Integer>();
            for (int i = 0; i < ids.length(); i++) {
                transIds.add(ids.getInt(i));
            }
        }
        transOrderMode = json.optInt("transOrderMode");
        transDuration = json.optInt("transDuration", transDuration);
        transItems = motions(json.optJSONArray("transItems"));
        transItemMode = json.optInt("transItemMode");
        overlayItems = motions(json.optJSONArray("overlayItems"));
        overlayItemMode = json.optInt("overlayItemMode");
        firstImageDuration = json.optInt("firstImageDuration", firstImageDuration);
        middleImageDuration = json.optInt("middleImageDuration", middleImageDuration);
        lastImageDuration = json.optInt("lastImageDuration", lastImageDuration);
        prefixImages = images(json.optJSONArray("prefixImages"));
        // hasPrefix is true for any prefixImages array, even an empty one; only a missing key
        // makes it false.
        hasPrefix = prefixImages != null;
        prefixDuration = json.optInt("prefixDuration");
        prefixTransDuration = json.optInt("prefixTransDuration");
        postfixImages = images(json.optJSONArray("postfixImages"));
        hasPostfix = postfixImages != null;
        postfixDuration = json.optInt("postfixDuration");
        postfixTransDuration = json.optInt("postfixTransDuration");
        overlayImages = images(json.optJSONArray("overlayImages"));
        extraImages = images(json.optJSONArray("extraImages"));
        borderType = json.optInt("borderType");
        captionMode = json.optInt("captionMode", captionMode);
        captionFont = json.optInt("captionFont", captionFont);
        captionText = json.optString("captionText", null);
        musicFile = json.optString("musicFile", null);
        hasMusic = musicFile != null;
        // Asset themes get the path inside the assets, so "a.mp3" in folder "retro" becomes
        // "theme/retro/a.mp3"; disk themes keep the name as written.
        if (musicFile != null && sourceType == 0) {
            musicFile = "theme/" + folder + "/" + musicFile;
        }
        JSONArray effects = json.optJSONArray("specialEffects");
        if (effects != null) {
            specialEffects = new ArrayList<String>();
            for (int i = 0; i < effects.length(); i++) {
                specialEffects.add(effects.getString(i));
            }
        }
        configRead = true;
    }

    /**
     * Turns each JSON object into a ThemeTransItem whose missing keys mean no motion. A missing
     * array gives null rather than an empty list, and an entry that is not an object throws
     * JSONException.
     */
    private static List<ThemeTransItem> motions(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List<ThemeTransItem> list = new ArrayList<ThemeTransItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ThemeTransItem item = new ThemeTransItem();
            item.startScale = (float) o.optDouble("startScale", 1);
            item.endScale = (float) o.optDouble("endScale", 1);
            item.startX = (float) o.optDouble("startX", 0);
            item.startY = (float) o.optDouble("startY", 0);
            item.endX = (float) o.optDouble("endX", 0);
            item.endY = (float) o.optDouble("endY", 0);
            item.rangeStart = (float) o.optDouble("rangeStart", 0);
            item.rangeEnd = (float) o.optDouble("rangeEnd", 1);
            list.add(item);
        }
        return list;
    }

    /**
     * Each array entry is a file name; the bitmaps stay null until loadImages runs.
     */
    private static List<ThemeImageItem> images(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        List<ThemeImageItem> list = new ArrayList<ThemeImageItem>();
        for (int i = 0; i < array.length(); i++) {
            ThemeImageItem item = new ThemeImageItem();
            item.fileName = array.getString(i);
            list.add(item);
        }
        return list;
    }

    private void loadImages(Context context, List<ThemeImageItem> items) {
        if (items != null) {
            for (ThemeImageItem item : items) {
                // Recycled bitmaps are decoded again, so a caller may recycle them and call load
                // again later.
                if (item.bitmap == null || item.bitmap.isRecycled()) {
                    item.bitmap = decode(context, item.fileName);
                }
            }
        }
    }

    private Bitmap decode(Context context, String file) {
        try {
            InputStream in = open(context, file);
            try {
                // decodeStream returns null for data it cannot decode, and that null is kept as
                // the bitmap.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private InputStream open(Context context, String file) throws IOException {
        if (sourceType == 1) {
            // Both branches resolve the name relative to the theme's folder.
            return new FileInputStream(new File(folderPath, file));
        }
        return context.getAssets().open("theme/" + folder + "/" + file);
    }
}
