/*
 * Loads the home flow's theme list through ConfigLoader, merges any fetched data into ThemeCache,
 * and always answers the listener from what ThemeCache then holds. It also keeps a mode of 0 or 1
 * in the preferences, read once per process and flipped by switchMode. A single instance is
 * shared.
 */
package org.ixvoro.slideshow.homeflow.manager;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.List;

import org.ixvoro.slideshow.homeflow.online.ThemeCache;
import org.ixvoro.slideshow.sticker.online.ConfigLoader;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * The theme list of the home flow, fetched from the setting "theme.config" (a system property
 * such as http://127.0.0.1:8080/themes/config): a JSON list of {id, name, iconUrl, thumbUrl,
 * zipUrl}. It is stored in the order the theme settings keep; without the server the list last
 * stored is used, and with none the listener hears an error.
 */
public class HomeFlowManager {

    public static final String THEME_SETTING = "theme.config";

    private static final HomeFlowManager instance = new HomeFlowManager();

    private int mode = -1;

    public static HomeFlowManager getInstance() {
        return instance;
    }

    public void requestThemes(final OnThemesLoadListener listener, final Context context) {
        // Success and failure both end in handStored, so the listener is answered once either way,
        // from the stored list.
        ConfigLoader.get(context).load(THEME_SETTING, new ConfigLoader.Callback() {
            @Override
            public void onSuccess(String data) {
                // The fetched text is merged into the stored list first, so the answer below
                // already includes it.
                ThemeCache.getInstance().cacheListed(context, data);
                handStored(listener, context);
            }

            @Override
            public void onFailure(IOException e) {
                handStored(listener, context);
            }
        });
    }

    private static void handStored(OnThemesLoadListener listener, Context context) {
        List<ThemeInfo> themes = ThemeCache.getInstance().getThemes(context);
        // An empty store, whether the fetch failed or listed nothing, is reported as error rather
        // than as an empty list.
        if (themes.isEmpty()) {
            listener.error();
        } else {
            listener.onThemesLoaded(themes);
        }
    }

    public void loadThemes(OnThemesLoadListener listener, Activity activity) {
        requestThemes(listener, activity);
    }

    /**
     * The hidden mode switch (0 or 1), kept across starts.
     */
    public void switchMode(Activity activity) {
        // readMode loads the stored value the first time; a stored "1" gives 1, which flips to 0
        // and is stored as "0".
        mode = readMode(activity) == 0 ? 1 : 0;
        PreferenceUtil.put(activity, "home_flow", "mode", String.valueOf(mode));
    }

    public int getMode() {
        // Until readMode or switchMode has run in this process, mode is -1 and 0 is reported,
        // whatever is stored.
        return mode < 0 ? 0 : mode;
    }

    private int readMode(Context context) {
        if (mode < 0) {
            // Anything but "1", including no stored value, reads as 0.
            mode = "1".equals(PreferenceUtil.get(context, "home_flow", "mode")) ? 1 : 0;
        }
        return mode;
    }

    public interface OnThemesLoadListener {
        void onThemesLoaded(List<ThemeInfo> themes);

        void error();
    }
}
