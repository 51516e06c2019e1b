/*
 * Keeps the themes that are on the device in folders under HomeFlowConfig.rootPath, then the app's
 * package name, then "/theme/", with one folder per theme name. A theme counts as on the device
 * only while its config.json exists. Both delete and loadThemeList work from the list that
 * ThemeCache holds. delete removes the matching folder tree, then the entry, and stores the
 * shorter list back. loadThemeList keeps only the entries whose folder passes isDownloaded and
 * sets their folder path before handing them on.
 */
package org.ixvoro.slideshow.homeflow.online;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.HomeFlowConfig;
import org.ixvoro.slideshow.theme.ThemeInfo;

/**
 * The themes on the device: each in its own folder of the theme folder, named after the theme and
 * holding its config.json.
 */
public class ThemeDownloader {

    private final Context context;

    public ThemeDownloader(Context context) {
        // The application context is kept rather than the one passed in, so a downloader that
        // outlives a screen does not hold on to that screen.
        this.context = context.getApplicationContext();
    }

    public String getThemeDir() {
        return HomeFlowConfig.rootPath + context.getPackageName() + "/theme/";
    }

    public boolean isDownloaded(ThemeInfo info) {
        // Only config.json is checked, so a folder that has other files but no config.json counts
        // as not downloaded.
        return new File(getThemeDir() + info.name, "config.json").exists();
    }

    /**
     * Removes the listed theme with this id from the device and from the list.
     */
    public void delete(String id) {
        List<ThemeInfo> themes = ThemeCache.getInstance().getThemes(context);
        for (int i = 0; i < themes.size(); i++) {
            // A null id matches nothing. Only the first theme with the id is removed, and the
            // method then returns.
            if (id != null && id.equals(themes.get(i).id)) {
                deleteFiles(new File(getThemeDir() + themes.get(i).name));
                themes.remove(i);
                // The list without the removed entry is stored back, so the cache no longer lists
                // the theme.
                ThemeCache.getInstance().cacheThemes(context, themes);
                return;
            }
        }
    }

    private static void deleteFiles(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so the recursion stops
        // there and only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        // Runs only after the children are gone, because File.delete can't remove a folder that
        // still has content.
        file.delete();
    }

    /**
     * Hands the listed themes that are on the device, in the list's order, each read from its
     * folder.
     */
    public void loadThemeList(ThemeListListener listener) {
        List<ThemeInfo> downloaded = new ArrayList<>();
        for (ThemeInfo theme : ThemeCache.getInstance().getThemes(context)) {
            if (isDownloaded(theme)) {
                // Each kept theme gets its folder path and sourceType 1 set on it before it is
                // added.
                theme.folderPath = getThemeDir() + theme.name;
                theme.sourceType = 1;
                downloaded.add(theme);
            }
        }
        // The listener is called before this method returns, on the caller's thread, and gets an
        // empty list when no theme is on the device.
        listener.onThemeListLoaded(downloaded);
    }

    public interface ThemeListListener {
        void onThemeListLoaded(List<ThemeInfo> themes);
    }
}
