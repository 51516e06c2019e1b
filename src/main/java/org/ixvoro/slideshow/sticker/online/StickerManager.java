/*
 * Starts the online sticker config load and clears the group icons saved on the device.
 */
package org.ixvoro.slideshow.sticker.online;

import android.content.Context;

import java.io.File;

import org.ixvoro.slideshow.sticker.StickerStorage;

/**
 * The online sticker store's start: at the app's start the store's config is fetched again and
 * kept by the callback given, or without one by StickerConfigCallback.
 */
public class StickerManager {

    public static void init(Context context, String appName, ConfigLoader.Callback callback) {
        ConfigLoader.get(context).load(callback != null ? callback : new StickerConfigCallback(context));
    }

    /** Drops the online groups' icons kept on the device, which a new config may change. */
    public static void clear(Context context) {
        File[] icons = new File(StickerStorage.getDataStickersDir(context) + "/icons").listFiles();
        // listFiles returns null when the icons folder is missing or is not a folder, so a device
        // with no saved icons is left as it is and nothing is deleted.
        if (icons != null) {
            for (File icon : icons) {
                icon.delete();
            }
        }
    }
}
