/*
 * Counts the cameras through the static Camera API; CameraController uses the count to wrap its
 * camera switch.
 */
package camera.best.libfacestickercamera.camera.core;

import android.content.Context;
import android.hardware.Camera;

/**
 * What the device offers of cameras.
 */
public class CameraInfoHelper {
    private final Context context;

    public CameraInfoHelper(Context context) {
        this.context = context;
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }
}
