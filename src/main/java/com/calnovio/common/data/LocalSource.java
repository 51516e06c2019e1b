/*
 * Lists the PIP frame files stored in the app's private pip folder and keeps a sort-order string
 * in the preferences. One instance, built from the application context, is shared. RemoteSource
 * reads its folder field, so downloads land where list looks.
 */
package com.calnovio.common.data;

import android.content.Context;

import com.calnovio.videoeffect.pip.PIPRes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixvoro.sys.util.PreferenceUtil;

/**
 * The PIP frames on the device: each picture in the app's "pip" folder is one, named after its
 * file; and the order the user left them in, kept in the preferences.
 */
public class LocalSource {
    private static LocalSource instance;
    /**
     * Package-visible so RemoteSource uses the same folder; the folder may not exist yet.
     */
    final File folder;

    LocalSource(Context context) {
        folder = new File(context.getFilesDir(), "pip");
    }

    public static synchronized LocalSource getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the shared instance from holding an activity.
            instance = new LocalSource(context.getApplicationContext());
        }
        return instance;
    }

    /** Up to count frames, in the folder's name order. */
    public List<PIPRes> list(int count) {
        List<PIPRes> items = new ArrayList<PIPRes>();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        File[] files = folder.listFiles();
        if (files != null) {
            // File compares by path, so the frames come in file-name order.
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are skipped; a count of 0 or less gives an empty list.
                if (items.size() < count && file.isFile()) {
                    // Only the last extension is dropped, e.g. frame.v2.png becomes frame.v2, and
                    // a name with no dot stays whole; the result serves as both the name and the
                    // id.
                    String name = file.getName().replaceFirst("\\.[^.]*$", "");
                    items.add(new PIPRes(name, name, file.getPath()));
                }
            }
        }
        return items;
    }

    /**
     * Returns the string that saveSortOrder stored; its format is whatever the caller saved.
     */
    public static String getSortOrder(Context context) {
        return PreferenceUtil.get(context, "pip", "sort_order");
    }

    public static void saveSortOrder(Context context, String order) {
        PreferenceUtil.save(context, "pip", "sort_order", order);
    }
}
