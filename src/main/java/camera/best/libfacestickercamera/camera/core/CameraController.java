/*
 * Holds one android.hardware.Camera at a time. openCamera releases the current camera before
 * opening the next. startPreview then sizes the preview, picks continuous focus where it is
 * offered, hands the camera to GPUStickerImage with its orientation and facing, and starts it.
 * openCamera must come before startPreview, and every method does nothing while no camera is open.
 */
package camera.best.libfacestickercamera.camera.core;

import android.app.Activity;
import android.hardware.Camera;

import java.util.List;

import camera.best.libfacestickercamera.render.GPUStickerImage;

/**
 * Opens, previews, switches and releases the device camera (android.hardware.Camera) for the
 * sticker camera, and hands it to the renderer.
 */
public class CameraController {
    /**
     * Null when no camera is open, including after an open that failed.
     */
    public Camera camera;
    /** The opened camera's sensor orientation in degrees. */
    public int orientation;
    /**
     * -1 until a camera first opens; it is set only after Camera.open succeeds, and it is kept
     * after release.
     */
    private int cameraId = -1;
    private final Activity activity;
    private final CameraInfoHelper infoHelper;
    private final GPUStickerImage stickerImage;

    public CameraController(Activity activity, CameraInfoHelper infoHelper, GPUStickerImage stickerImage) {
        this.activity = activity;
        this.infoHelper = infoHelper;
        this.stickerImage = stickerImage;
    }

    public void openCamera(int id) {
        releaseCamera();
        try {
            camera = Camera.open(id);
            cameraId = id;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            orientation = info.orientation;
        } catch (RuntimeException e) {
            camera = null;
        }
    }

    public void startPreview(int width, int height) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Passes the shorter view side because PreviewSizeHelper compares it with each size's
        // height; for example, a 1080x1920 view asks for 1080.
        Camera.Size size = PreviewSizeHelper.getInstance().getPreviewSize(parameters.getSupportedPreviewSizes(), Math.min(width, height));
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        stickerImage.setUpCamera(camera, orientation, isFrontCamera());
        camera.startPreview();
    }

    public void resizePreview(int width, int height) {
        if (camera != null) {
            camera.stopPreview();
            startPreview(width, height);
        }
    }

    public void switchCamera(int width, int height) {
        // The next id wraps to 0 after the last one, and from -1 it goes to 0. Example: with 2
        // cameras and id 1 open, next is 0. Math.max keeps the modulo off zero when the device
        // reports no camera.
        int next = (cameraId + 1) % Math.max(1, infoHelper.getCameraCount());
        openCamera(next);
        startPreview(width, height);
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isFrontCamera() {
        if (cameraId < 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Asks the device each time, so it answers for the last opened id even after release.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public Camera getOpenedCamera() {
        return camera;
    }

    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode that the camera doesn't list is ignored, and the current flash mode stays as it
        // was.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
