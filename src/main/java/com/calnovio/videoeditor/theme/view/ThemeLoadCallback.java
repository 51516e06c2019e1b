/*
 * Receives the online theme list from ThemeDownloader and adds each entry to a ThemeSource's list
 * as a remote theme. Each theme's folder sits under the downloader's theme directory, and its icon
 * path is built from the file name in the icon URL. Entries with a positive priority are inserted
 * at their requested position; all others are appended at the end.
 */
package com.calnovio.videoeditor.theme.view;

import android.content.Context;

import java.io.File;
import java.util.List;

import com.weldelix.musiclibrary.utils.FileNameUtil;


class ThemeLoadCallback implements org.ixvoro.slideshow.homeflow.online.ThemeDownloader.ThemeListListener {
    final ThemeSource source;
    final Context context;
    final org.ixvoro.slideshow.homeflow.online.ThemeDownloader request;

    ThemeLoadCallback(ThemeSource source, Context context, org.ixvoro.slideshow.homeflow.online.ThemeDownloader request) {
        this.source = source;
        this.context = context;
        this.request = request;
    }

    @Override
    public void onThemeListLoaded(List<org.ixvoro.slideshow.theme.ThemeInfo> themes) {
        if (themes != null) {
            for (org.ixvoro.slideshow.theme.ThemeInfo theme : themes) {
                // Joins the directory and the theme name with exactly one separator. For example,
                // "themes/" plus "Love" gives "themes/Love", and "themes" plus "Love" also gives
                // "themes/Love".
                String themePath = request.getThemeDir();
                if (themePath.endsWith("/")) {
                    themePath += theme.name;
                } else {
                    themePath = themePath + File.separator + theme.name;
                }

                if (theme.priority > 0) {
                    int pos = theme.position;
                    // A position past the current end is moved to the front. For example, with the
                    // 13 built-in themes, position 20 inserts at index 0, while position 5 inserts
                    // at index 5.
                    if(pos >= source.themes.size()){
                        pos = 0;
                    }
                    // The icon path is the theme directory followed directly by the file name
                    // taken from iconUrl.
                    source.themes.add(pos, source.createRemoteTheme(theme.name,
                            request.getThemeDir() + FileNameUtil.getFileName(theme.iconUrl),
                            themePath, false, theme));
                } else {
                    source.themes.add(source.createRemoteTheme(theme.name,
                            request.getThemeDir() + FileNameUtil.getFileName(theme.iconUrl),
                            themePath, false, theme));
                }
            }
        }
    }
}
