/*
 * Turns one database row of the GIF library into a plain object. Every column is looked up by
 * name. A column the cursor lacks leaves its field at the default: null for the texts, 0 for state
 * and 1 for fileType.
 */
package org.ixvoro.slideshow.sticker;

import android.database.Cursor;

/**
 * One GIF of the GIF library: a row of Gif_ResourceInfo (title, _data, url, icon_url,
 * download_state: 0 on the device, 1 downloading, 2 online; file_type: 1 a file, else an asset).
 */
public class GifItem {
    private String name;
    private String filePath;
    private String url;
    private String iconUrl;
    private int state;
    /**
     * Starts at 1, so a cursor with no file_type column yields an item read as a file, not an
     * asset.
     */
    private int fileType = 1;

    /** The row the cursor stands on; columns the cursor lacks keep their defaults. */
    public static GifItem fromCursor(Cursor cursor) {
        // The texts go through string(), which returns null for a missing column instead of
        // calling getString with index -1.
        GifItem item = new GifItem();
        item.name = string(cursor, "title");
        item.filePath = string(cursor, "_data");
        item.url = string(cursor, "url");
        item.iconUrl = string(cursor, "icon_url");
        // The ints are read inline because they need their own default, which a helper returning
        // null could not give.
        int index = cursor.getColumnIndex("download_state");
        if (index >= 0) {
            item.state = cursor.getInt(index);
        }
        index = cursor.getColumnIndex("file_type");
        if (index >= 0) {
            item.fileType = cursor.getInt(index);
        }
        return item;
    }

    /**
     * getColumnIndex returns -1 when the cursor has no such column, so the test guards every read.
     */
    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFileType() {
        return fileType;
    }
}
