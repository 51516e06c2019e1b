package org.ixvoro.slideshow.homeflow.online;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * The themes last listed (name, id, icon and thumbnail links), kept in the preferences in their
 * order.
 */
public class ThemeCache {

    private static final ThemeCache instance = new ThemeCache();

    public static ThemeCache getInstance() {
        return instance;
    }

    public void cacheThemes(Context context, List<ThemeInfo> themes) {
        List<CachedTheme> cached = new ArrayList<>();
        for (ThemeInfo theme : themes) {
            CachedTheme item = new CachedTheme();
            item.name = theme.name;
            item.id = theme.id;
            item.iconUrl = theme.iconUrl;
            item.thumbUrl = theme.thumbUrl;
            cached.add(item);
        }
        PreferenceUtil.put(context, "home_flow", "themes", JSON.toJSONString(cached));
    }

    public List<ThemeInfo> getThemes(Context context) {
        List<ThemeInfo> themes = new ArrayList<>();
        String json = PreferenceUtil.get(context, "home_flow", "themes");
        if (json == null || json.isEmpty()) {
            return themes;
        }
        for (CachedTheme item : JSON.parseArray(json, CachedTheme.class)) {
            ThemeInfo theme = new ThemeInfo();
            theme.name = item.name;
            theme.id = item.id;
            theme.iconUrl = item.iconUrl;
            theme.thumbUrl = item.thumbUrl;
            themes.add(theme);
        }
        return themes;
    }

    public static class CachedTheme {
        public String name;
        public String id;
        public String iconUrl;
        public String thumbUrl;
    }
}
