package com.calnovio.helper;

import android.app.Activity;

/**
 * Stand-in for the maker's ad loader of the share screen: ad services are not rebuilt, so no ad
 * is ever loaded and the screen goes on without it.
 */
public class AdLoader {

    public AdLoader(boolean preload) {
    }

    public void load(Activity activity) {
    }
}
