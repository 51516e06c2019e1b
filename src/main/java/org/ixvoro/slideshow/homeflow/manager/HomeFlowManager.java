package org.ixvoro.slideshow.homeflow.manager;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.ixvoro.slideshow.homeflow.online.ThemeCache;
import org.ixvoro.slideshow.theme.ThemeInfo;
import org.ixvoro.sys.util.PreferenceUtil;

/**
 * The theme list of the home flow. The themes come from the list last stored; no theme server is
 * known to this app, so without one the listener hears an error.
 */
public class HomeFlowManager {

    private static final HomeFlowManager instance = new HomeFlowManager();

    private int mode = -1;

    public static HomeFlowManager getInstance() {
        return instance;
    }

    public void requestThemes(OnThemesLoadListener listener, Context context) {
        List<ThemeInfo> themes = ThemeCache.getInstance().getThemes(context);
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
        mode = readMode(activity) == 0 ? 1 : 0;
        PreferenceUtil.put(activity, "home_flow", "mode", String.valueOf(mode));
    }

    public int getMode() {
        return mode < 0 ? 0 : mode;
    }

    private int readMode(Context context) {
        if (mode < 0) {
            mode = "1".equals(PreferenceUtil.get(context, "home_flow", "mode")) ? 1 : 0;
        }
        return mode;
    }

    public interface OnThemesLoadListener {
        void onThemesLoaded(List<ThemeInfo> themes);

        void error();
    }
}
