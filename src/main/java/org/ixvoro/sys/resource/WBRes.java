/*
 * Base resource: a name, an optional label, and an icon whose source is chosen by LocationType.
 * getIconBitmap and WBImageRes both call the shared load. load picks the decoder for the type and
 * returns null when the needed id or file name is missing.
 */
package org.ixvoro.sys.resource;

import android.content.Context;
import android.graphics.Bitmap;

import org.ixvoro.sys.bitmap.BitmapUtil;

/**
 * A named resource with an icon that lives in the app's resources, its assets, a cache file or
 * online.
 */
public class WBRes {

    public enum LocationType { RES, ASSERT, ONLINE, CACHE }

    /**
     * Protected so that subclasses can read it directly.
     */
    protected Context context;
    private String name;
    private String showText;
    private String iconFileName;
    private int iconID;
    /**
     * Icons default to app resources, where iconID is used and iconFileName is ignored.
     */
    private LocationType iconType = LocationType.RES;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The label shown under the icon; the name when none is set. */
    public String getShowText() {
        return showText != null ? showText : name;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public int getIconID() {
        return iconID;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    /** The icon decoded from where its type says; null without a context or a readable file. */
    public Bitmap getIconBitmap() {
        if (context == null) {
            return null;
        }
        return load(context, iconType, iconFileName, iconID);
    }

    /**
     * Package-private so that WBImageRes can decode its image the same way.
     */
    static Bitmap load(Context context, LocationType type, String fileName, int resId) {
        if (type == LocationType.RES) {
            // A resource id of 0 means none, so a RES entry without an id yields null.
            return resId != 0 ? BitmapUtil.decodeResource(context.getResources(), resId) : null;
        }
        // Every other type needs a file name.
        if (fileName == null) {
            return null;
        }
        if (type == LocationType.ASSERT) {
            return BitmapUtil.decodeAsset(context.getResources(), fileName);
        }
        if (type == LocationType.ONLINE) {
            return BitmapUtil.decodeOnline(context, fileName);
        }
        // CACHE, the only type left, is decoded by BitmapUtil.load from the file name.
        return BitmapUtil.load(fileName);
    }
}
