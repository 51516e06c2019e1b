/*
 * Builds the theme list once. Shipped asset folders are read synchronously, then downloaded themes
 * are appended when ThemeDownloader reports them; a theme is listed only if its config reads.
 */
package org.ixvoro.slideshow.theme;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;

/**
 * The themes that ship with the app: each folder under theme/ in the assets, in name order; then
 * the themes downloaded from the theme store, in the store's order.
 */
public class ThemeManager {
    private final List<ThemeInfo> themes = new ArrayList<ThemeInfo>();

    public ThemeManager(final Context context) {
        listShipped(context);
        new ThemeDownloader(context).loadThemeList(new ThemeDownloader.ThemeListListener() {
            @Override
            public void onThemeListLoaded(List<ThemeInfo> downloaded) {
                for (ThemeInfo info : downloaded) {
                    try {
                        // Each downloaded ThemeInfo reads its own config through the assets or
                        // folderPath, as its sourceType decides; one that fails is skipped and the
                        // rest are still added.
                        info.readConfig(context);
                        themes.add(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void listShipped(Context context) {
        String[] folders;
        try {
            folders = context.getAssets().list("theme");
        } catch (IOException e) {
            // An unreadable asset listing gives no shipped themes instead of an error.
            folders = null;
        }
        if (folders == null) {
            return;
        }
        // A folder's entries may come as its children or, on some hosts, as paths below it.
        java.util.TreeSet<String> names = new java.util.TreeSet<String>();
        for (String entry : folders) {
            // The TreeSet removes duplicates and sorts, so "retro" and "retro/config.json" both
            // become one "retro".
            names.add(entry.split("/")[0]);
        }
        for (String folder : names) {
            ThemeInfo info = new ThemeInfo();
            info.folder = folder;
            // Set before readConfig, so a config without "name" keeps the folder name.
            info.name = folder;
            try {
                info.readConfig(context);
                themes.add(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getCount() {
        return themes.size();
    }

    public ThemeInfo getTheme(int index) {
        // An out-of-range index gives null instead of throwing.
        return index >= 0 && index < themes.size() ? themes.get(index) : null;
    }

    /** Drops the themes' decoded pictures. */
    public void release() {
        for (ThemeInfo info : themes) {
            for (List<ThemeImageItem> items : java.util.Arrays.asList(info.prefixImages, info.postfixImages, info.overlayImages, info.extraImages)) {
                if (items != null) {
                    for (ThemeImageItem item : items) {
                        // Bitmaps are only dropped, not recycled; ThemeInfo.loadImages decodes any
                        // null bitmap again on the next load.
                        item.bitmap = null;
                    }
                }
            }
        }
    }
}
