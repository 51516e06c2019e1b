/*
 * getPath maps a name to a file in that folder, and save writes there through BitmapUtil and turns
 * a false result into an IOException naming the file.
 */
package camera.best.libfacestickercamera.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import org.ixvoro.sys.bitmap.BitmapUtil;

/**
 * The camera's picture cache: named PNG files in the app's cache folder (java.io.tmpdir on
 * Android).
 */
public class ImageCacheUtil {

    public static String getPath(String name) {
        // The same name always gives the same path, so a later read can find a saved picture by
        // its name.
        return new File(System.getProperty("java.io.tmpdir"), name).getPath();
    }

    public static void save(String name, Bitmap bitmap) throws IOException {
        if (!BitmapUtil.save(getPath(name), bitmap)) {
            throw new IOException("cannot save " + name);
        }
    }
}
