/*
 * Resolves a named subfolder of the app's external files folder, creating it on demand.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own files on the external storage.
 */
public class StorageUtils {

    /**
     * The named folder, made when missing; null when there is no external storage.
     */
    public static String getDirPath(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File dir = new File(root, name);
        // An existing folder is returned as is; a failed mkdirs gives null, as does missing
        // external storage, so callers must check for null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
