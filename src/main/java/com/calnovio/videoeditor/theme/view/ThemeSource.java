/*
 * Holds the ordered list of themes offered to the theme picker. Thirteen built-in themes bundled
 * in assets come first, and entries from the online theme list are then added by
 * ThemeLoadCallback. Both the constructor and reloadThemes rebuild the list in that order. The
 * remaining methods expose a count, index lookup and name search over the list, which
 * ThemeLoadCallback writes to directly.
 */
package com.calnovio.videoeditor.theme.view;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.online.ThemeDownloader;

public class ThemeSource {
    /**
     * Changed by this class and by ThemeLoadCallback; readers index into it, so indices shift when
     * a remote theme with a priority is inserted ahead of existing ones.
     */
    List<ThemeInfo> themes = new ArrayList<>();

    public ThemeSource(Context context) {
        addBuiltInThemes();
        loadDownloadedThemes(context);
    }

    /**
     * Every built-in entry uses an asset icon and folder (type 0), and only Colorful, GoodTime,
     * ModernTimes, Love and SweetLife are marked visible.
     */
    private void addBuiltInThemes() {
        themes.add(createTheme("Enter", "VITheme/Enter/enter.png", "VITheme/Enter", true, false));
        themes.add(createTheme("Colorful", "VITheme/Colorful/icon.png", "VITheme/Colorful", true, true));

        themes.add(createTheme("GoodTime", "VITheme/GoodTime/good_time.png", "VITheme/GoodTime", true, true));

        themes.add(createTheme("ModernTimes", "VITheme/ModernTimes/icon.png", "VITheme/ModernTimes", true, true));

        themes.add(createTheme("Love", "VITheme/Love/icon.png", "VITheme/Love", true, true));

        themes.add(createTheme("SweetLife", "VITheme/SweetLife/icon.png", "VITheme/SweetLife", true, true));

        themes.add(createTheme("Horror", "VITheme/Horror/icon.png", "VITheme/Horror", true, false));
        themes.add(createTheme("Gate", "VITheme/Gate/gate_icon.png", "VITheme/Gate", true, false));
        themes.add(createTheme("Fence", "VITheme/Fence/fence_icon.png", "VITheme/Fence", true, false));
        themes.add(createTheme("Transparency", "VITheme/Transparency/transparen.png", "VITheme/Transparency", true, false));
        themes.add(createTheme("Wave", "VITheme/Wave/wav.png", "VITheme/Wave", true, false));
        themes.add(createTheme("Circle", "VITheme/Circle/circle.png", "VITheme/Circle", true, false));
        themes.add(createTheme("Exit", "VITheme/Exit/exit.png", "VITheme/Exit", true, false));
    }

    /**
     * type is 0 for asset themes and 1 for file-system themes, and ThemeInfo.loadIcon uses it to
     * choose how to open the icon. Themes created here have no remoteTheme, so the adapter shows
     * them as local.
     */
    protected ThemeInfo createTheme(String name, String icon, String folderPath, boolean fromAssets, boolean visible) {
        ThemeInfo theme = new ThemeInfo();
        theme.name = name;
        theme.folderPath = folderPath;
        theme.iconPath = icon;
        theme.type = fromAssets ? 0 : 1;
        theme.visible = visible;
        return theme;
    }

    /**
     * Clearing first keeps repeated reloads from duplicating entries; the remote entries are
     * requested again from a new downloader.
     */
    public void reloadThemes(Context context){
        themes.clear();
        addBuiltInThemes();
        loadDownloadedThemes(context);
    }


    /**
     * Remote entries are always visible and keep the online description. The adapter uses that
     * description to load the thumbnail URL and show the download mark unless its sourceType is 1.
     */
    protected ThemeInfo createRemoteTheme(String name, String icon, String folderPath, boolean fromAssets, org.ixvoro.slideshow.theme.ThemeInfo remoteTheme) {
        ThemeInfo theme = new ThemeInfo();
        theme.name = name;
        theme.folderPath = folderPath;
        theme.iconPath = icon;
        theme.type = fromAssets ? 0 : 1;
        theme.visible = true;
        theme.remoteTheme = remoteTheme;
        return theme;
    }

    /**
     * The callback receives the same downloader so it can read the theme directory for each entry.
     */
    private void loadDownloadedThemes(Context context) {
        ThemeDownloader request = new ThemeDownloader(context);
        request.loadThemeList(new ThemeLoadCallback(this, context, request));
    }

    public int getThemeCount() {
        return themes.size();
    }

    /**
     * There is no bounds check; an index outside the list throws IndexOutOfBoundsException from
     * List.get.
     */
    public ThemeInfo getTheme(int index) {
        ThemeInfo theme = themes.get(index);
        return theme;
    }

    /**
     * Returns the first index whose name matches exactly, case-sensitively, or -1 for a null,
     * empty or unknown name. For example, "Love" gives 4 as long as no remote theme has been
     * inserted ahead of it.
     */
    public int indexOfTheme(String name){
        if (TextUtils.isEmpty(name))
            return -1;

        for (int i=0; i<getThemeCount(); i++){
            if (name.equals(getTheme(i).name))
                return i;
        }
        return -1;
    }

}
