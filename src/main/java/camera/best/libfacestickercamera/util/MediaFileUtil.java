/*
 * Builds the folder from the app's label on each call, creates it if it is missing, and names the
 * file by the current local time to the second.
 */
package camera.best.libfacestickercamera.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * New files for the camera's shots: type 1 a photo (.jpg), 3 a video (.mp4), in the app's folder
 * under the device's DCIM folder.
 */
public class MediaFileUtil {

    public static File getOutputFile(Context context, int type) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        folder.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Any type other than 3 gives a photo name. Example: type 3 at 14:05:09 gives VID_, then
        // the date, then _140509 and .mp4.
        return new File(folder, (type == 3 ? "VID_" : "IMG_") + stamp + (type == 3 ? ".mp4" : ".jpg"));
    }
}
