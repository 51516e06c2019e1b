/*
 * Keeps the number of saved videos as a decimal string under counter/save_count in the
 * preferences.
 */
package com.calnovio.counter;

import android.content.Context;

import org.ixvoro.sys.util.PreferenceUtil;

/** Counts the videos the user has saved, in the app's preferences. */
public class SaveCounter {

    /**
     * The log flag is ignored.
     */
    public SaveCounter(boolean log) {
    }

    public void increase(Context context) {
        String count = PreferenceUtil.get(context, "counter", "save_count");
        // A missing or empty value starts the count at 1; otherwise the value is parsed and one is
        // added, e.g. "4" becomes "5". A stored value that is not a number makes parseInt throw.
        PreferenceUtil.save(context, "counter", "save_count", String.valueOf(count == null || count.isEmpty() ? 1 : Integer.parseInt(count) + 1));
    }
}
