package com.calnovio.common.data;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad in the PIP bar's store slot: ad services are not rebuilt, so nothing
 * loads and the slot stays empty.
 */
public class StoreManager {

    public static class Holder {
        private static final StoreManager instance = new StoreManager();

        public static StoreManager getInstance() {
            return instance;
        }
    }

    public void load(Context context) {
    }

    public void attach(ViewGroup parent) {
    }
}
