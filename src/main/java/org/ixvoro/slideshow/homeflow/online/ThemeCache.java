/*
 * Keeps a list of themes as JSON in the preferences and rebuilds ThemeInfo objects from it,
 * copying the same five fields both ways. cacheListed merges a freshly fetched list into the
 * stored one before writing it back, and getThemes reads whatever was last written.
 */
package org.ixvoro.slideshow.homeflow.online;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * The themes last listed (name, id, icon, thumbnail and package links), kept in the preferences
 * in their order.
 */
public class ThemeCache {

    private static final ThemeCache instance = new ThemeCache();

    public static ThemeCache getInstance() {
        return instance;
    }

    /**
     * Replaces the stored list whole; an empty list is stored as an empty JSON array.
     */
    public void cacheThemes(Context context, List<ThemeInfo> themes) {
        List<CachedTheme> cached = new ArrayList<>();
        for (ThemeInfo theme : themes) {
            CachedTheme item = new CachedTheme();
            item.name = theme.name;
            item.id = theme.id;
            item.iconUrl = theme.iconUrl;
            item.thumbUrl = theme.thumbUrl;
            item.zipUrl = theme.zipUrl;
            cached.add(item);
        }
        PreferenceUtil.put(context, "home_flow", "themes", JSON.toJSONString(cached));
    }

    /**
     * Stores a fetched list (JSON, as CachedTheme): the themes already stored keep their order,
     * the new ones follow in the list's order, and a theme on the device stays listed when the
     * store no longer lists it.
     */
    public void cacheListed(Context context, String json) {
        // Stored names give the order to keep; a name's index in that list is its rank.
        List<ThemeInfo> stored = getThemes(context);
        final List<String> order = new ArrayList<>();
        for (ThemeInfo theme : stored) {
            order.add(theme.name);
        }
        List<ThemeInfo> listed = themes(json);
        List<String> names = new ArrayList<>();
        for (ThemeInfo theme : listed) {
            names.add(theme.name);
        }
        for (ThemeInfo theme : stored) {
            // A stored theme missing from the fetch is kept only when ThemeDownloader reports it
            // as downloaded; otherwise it drops out.
            if (!names.contains(theme.name) && new ThemeDownloader(context).isDownloaded(theme)) {
                listed.add(theme);
            }
        }
        java.util.Collections.sort(listed, new java.util.Comparator<ThemeInfo>() {
            @Override
            public int compare(ThemeInfo a, ThemeInfo b) {
                int i = order.indexOf(a.name), j = order.indexOf(b.name);
                // Unknown names rank after every stored one, and Collections.sort is stable, so
                // new themes keep their fetched order. For example, with stored [A, B, C], fetched
                // [C, D, A] and B downloaded, the ranks are A 0, B 1, C 2, D 3, and the list is
                // stored as [A, B, C, D].
                return (i < 0 ? order.size() : i) - (j < 0 ? order.size() : j);
            }
        });
        cacheThemes(context, listed);
    }

    public List<ThemeInfo> getThemes(Context context) {
        String json = PreferenceUtil.get(context, "home_flow", "themes");
        // No stored value, or an empty one, gives a fresh empty list.
        return json == null || json.isEmpty() ? new ArrayList<ThemeInfo>() : themes(json);
    }

    /**
     * Fields are copied one by one, so only these five pass between the stored JSON and ThemeInfo.
     */
    private static List<ThemeInfo> themes(String json) {
        List<ThemeInfo> themes = new ArrayList<>();
        for (CachedTheme item : JSON.parseArray(json, CachedTheme.class)) {
            ThemeInfo theme = new ThemeInfo();
            theme.name = item.name;
            theme.id = item.id;
            theme.iconUrl = item.iconUrl;
            theme.thumbUrl = item.thumbUrl;
            theme.zipUrl = item.zipUrl;
            themes.add(theme);
        }
        return themes;
    }

    /**
     * The shape written to and parsed from the preferences: public fields and the default
     * constructor let fastjson fill it.
     */
    public static class CachedTheme {
        public String name;
        public String id;
        public String iconUrl;
        public String thumbUrl;
        public String zipUrl;
    }
}
