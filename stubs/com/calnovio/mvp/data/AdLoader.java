package com.calnovio.mvp.data;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad of the online PIP list: ad services are not rebuilt, so the ad never
 * loads and its container stays empty.
 */
public class AdLoader {

    public static class Holder {
        private static final AdLoader instance = new AdLoader();

        public static AdLoader getInstance() {
            return instance;
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void load(Context context) {
    }

    public void show(ViewGroup container) {
    }
}
