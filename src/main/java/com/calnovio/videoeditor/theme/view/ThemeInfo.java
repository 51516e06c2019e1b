/*
 * Describes one theme tile: its name, its icon and folder location, whether the icon lives in app
 * assets (type 0) or on the file system, and an optional remote description for themes offered
 * online.
 */
package com.calnovio.videoeditor.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ThemeInfo {
    public String themeId = "";
    public String name = "None";
    public int type = 0;
    public boolean visible = false;

    public String folderPath = null;

    public String iconPath = null;

    public boolean isLocal = false;

    public boolean selected = false;

    public org.ixvoro.slideshow.theme.ThemeInfo remoteTheme = null;

    /**
     * Returns null when iconPath is unset or decoding fails. Type 0 opens iconPath as an asset
     * path and any other type opens it as a file path; exceptions are printed and swallowed.
     */
    public Bitmap loadIcon(Context context) {
        if (iconPath != null) {
            try {
                if (type == 0) {
                    return BitmapFactory.decodeStream(context.getAssets().open(iconPath));
                } else {
                    return BitmapFactory.decodeFile(iconPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
