/*
 * A shared instance picks one size from the camera's list and compares only heights with the
 * wanted value.
 */
package camera.best.libfacestickercamera.camera.core;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera preview size whose short side is nearest to the wanted height.
 */
public class PreviewSizeHelper {
    private static final PreviewSizeHelper instance = new PreviewSizeHelper();

    public static PreviewSizeHelper getInstance() {
        return instance;
    }

    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int height) {
        Camera.Size best = null;
        // A null list gives null, as an empty list does, so the caller keeps its current preview
        // size.
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // Strict less-than keeps the first of two equally near sizes. With heights 720 and
            // 1080 against 900, both are 180 off, so 720 stays.
            if (best == null || Math.abs(size.height - height) < Math.abs(best.height - height)) {
                best = size;
            }
        }
        return best;
    }
}
