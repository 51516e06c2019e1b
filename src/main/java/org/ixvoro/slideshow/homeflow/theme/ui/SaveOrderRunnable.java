/*
 * Reorders the theme list in ThemeCache by the JSON array of names and stores it back, using the
 * adapter's outerActivity as context. It reads and writes only the cached list. For example,
 * themes A, B, C with names ["C", "A"] are stored as C, A, B.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.homeflow.online.ThemeCache;
import org.ixvoro.slideshow.theme.ThemeInfo;

/**
 * Stores the theme list in the order of the given names; themes not named keep their place after
 * them.
 */
class SaveOrderRunnable implements Runnable {
    final ThemeSettingActivity.ThemeAdapter adapter;
    final JSONArray names;

    SaveOrderRunnable(ThemeSettingActivity.ThemeAdapter adapter, JSONArray names) {
        this.adapter = adapter;
        this.names = names;
    }

    @Override
    public void run() {
        List<ThemeInfo> themes = ThemeCache.getInstance().getThemes(adapter.outerActivity);
        List<ThemeInfo> ordered = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            for (ThemeInfo theme : themes) {
                // A null theme name matches nothing. Every theme that has a listed name is added,
                // and a name listed twice in the array adds its theme twice.
                if (theme.name != null && theme.name.equals(names.optString(i))) {
                    ordered.add(theme);
                }
            }
        }
        for (ThemeInfo theme : themes) {
            // contains relies on ThemeInfo's equals, so themes already placed are not added a
            // second time.
            if (!ordered.contains(theme)) {
                ordered.add(theme);
            }
        }
        ThemeCache.getInstance().cacheThemes(adapter.outerActivity, ordered);
    }
}
